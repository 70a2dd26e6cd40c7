package com.alvorio.dailyhoroscope.databinding;

import android.content.Context;

/**
 * zza casts each field, so it works only when built with providers of the cast types.
 */
public final class AppUpdateManagerProvider implements com.google.android.play.core.appupdate.internal.c {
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

	@Override
	public final Object zza() {
		// Providers are called in order: service, then dependency, then context.
		Object serviceInstance = ((com.google.android.play.core.appupdate.internal.c) contextProvider).zza();
		com.google.android.play.core.appupdate.e dependency = (com.google.android.play.core.appupdate.e)
				((com.google.android.play.core.appupdate.internal.c) appUpdateManagerProvider).zza();
		Context context = (Context) ((com.google.android.play.core.appupdate.i) appUpdateInfoProvider).a.a;
		// A null context throws before anything is built.
		if (context == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return new com.google.android.play.core.appupdate.g(
				(com.google.android.play.core.appupdate.o) serviceInstance, dependency, context);
	}
}
