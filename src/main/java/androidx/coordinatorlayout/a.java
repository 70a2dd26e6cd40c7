/*
 * Holds int constants, one per attribute name used by this package, as public static finals that
 * callers read directly; the class has no methods or state. Every name shared with
 * androidx.core.a, such as alpha, the font entries and ttcIndex, has the same value in both
 * classes, so code reading either class gets the same number for it.
 */
package androidx.coordinatorlayout;

public final class a {
    public static final int alpha = 2130968625;
    public static final int coordinatorLayoutStyle = 2130968903;
    public static final int font = 2130969093;
    public static final int fontProviderAuthority = 2130969095;
    public static final int fontProviderCerts = 2130969096;
    public static final int fontProviderFetchStrategy = 2130969097;
    public static final int fontProviderFetchTimeout = 2130969098;
    public static final int fontProviderPackage = 2130969099;
    public static final int fontProviderQuery = 2130969100;
    public static final int fontStyle = 2130969102;
    public static final int fontVariationSettings = 2130969103;
    public static final int fontWeight = 2130969104;
    public static final int keylines = 2130969202;
    public static final int layout_anchor = 2130969217;
    public static final int layout_anchorGravity = 2130969218;
    public static final int layout_behavior = 2130969219;
    public static final int layout_dodgeInsetEdges = 2130969268;
    public static final int layout_insetEdge = 2130969278;
    public static final int layout_keyline = 2130969279;
    public static final int statusBarBackground = 2130969609;
    public static final int ttcIndex = 2130969800;
}
