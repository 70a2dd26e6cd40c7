package androidx.core.splashscreen;

/**
 * Attribute IDs that l.a() and j.a() resolve from the activity theme.
 */
public final class a {
    public static final int postSplashScreenTheme = 2130969493;
    public static final int splashScreenIconSize = 2130969585;
    public static final int windowSplashScreenAnimatedIcon = 2130969844;
    public static final int windowSplashScreenAnimationDuration = 2130969845;
    public static final int windowSplashScreenBackground = 2130969846;
    public static final int windowSplashScreenIconBackgroundColor = 2130969847;
}
