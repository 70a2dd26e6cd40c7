/*
 * Holds int constants named after attributes for the androidx.core package, with no methods or
 * state. Each name also found in androidx.coordinatorlayout.a carries the same value there, while
 * fontProviderSystemFontFamily, lStar, nestedScrollViewStyle, queryPatterns and
 * shortcutMatchRequired appear only here.
 */
package androidx.core;

public final class a {
    public static final int alpha = 2130968625;
    public static final int font = 2130969093;
    public static final int fontProviderAuthority = 2130969095;
    public static final int fontProviderCerts = 2130969096;
    public static final int fontProviderFetchStrategy = 2130969097;
    public static final int fontProviderFetchTimeout = 2130969098;
    public static final int fontProviderPackage = 2130969099;
    public static final int fontProviderQuery = 2130969100;
    public static final int fontProviderSystemFontFamily = 2130969101;
    public static final int fontStyle = 2130969102;
    public static final int fontVariationSettings = 2130969103;
    public static final int fontWeight = 2130969104;
    public static final int lStar = 2130969203;
    public static final int nestedScrollViewStyle = 2130969425;
    public static final int queryPatterns = 2130969506;
    public static final int shortcutMatchRequired = 2130969560;
    public static final int ttcIndex = 2130969800;
}
