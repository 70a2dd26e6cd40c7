/*
 * Re-exposes the splash-screen theme attribute ids from R.attr under their own names, so the
 * splash helpers in this package read them through this class when resolving theme values.
 */
package androidx.core.splashscreen;

public final class a {
    public static final int postSplashScreenTheme = R.attr.postSplashScreenTheme;
    public static final int splashScreenIconSize = R.attr.splashScreenIconSize;
    public static final int windowSplashScreenAnimatedIcon = R.attr.windowSplashScreenAnimatedIcon;
    public static final int windowSplashScreenAnimationDuration = R.attr.windowSplashScreenAnimationDuration;
    public static final int windowSplashScreenBackground = R.attr.windowSplashScreenBackground;
    public static final int windowSplashScreenIconBackgroundColor = R.attr.windowSplashScreenIconBackgroundColor;
}
