package com.alvorio.dailyhoroscope.databinding;

/**
 * The views of a profile_single row: the root, the root again and the profilename TextView. The
 * shrinker had merged a Play Core provider into this class; it is left out.
 */
public final class AppUpdateManagerProvider {
	public final Object contextProvider;
	public final Object appUpdateManagerProvider;
	public final Object appUpdateInfoProvider;

	public AppUpdateManagerProvider(Object contextProvider, Object appUpdateManagerProvider,
			Object appUpdateInfoProvider) {
		this.contextProvider = contextProvider;
		this.appUpdateManagerProvider = appUpdateManagerProvider;
		this.appUpdateInfoProvider = appUpdateInfoProvider;
	}

	public AppUpdateManagerProvider(String contextProvider, String appUpdateManagerProvider,
			String appUpdateInfoProvider) {
		this.contextProvider = contextProvider;
		this.appUpdateManagerProvider = appUpdateManagerProvider;
		this.appUpdateInfoProvider = appUpdateInfoProvider;
	}
}
