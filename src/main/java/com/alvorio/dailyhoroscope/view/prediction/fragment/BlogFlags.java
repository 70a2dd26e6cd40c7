package com.alvorio.dailyhoroscope.view.prediction.fragment;

/**
 * Flags of the celebrity blog list: whether a fetch shows the progress bar. Nothing turns it off,
 * so every fetch shows it until the list arrives.
 */
public final class BlogFlags {
    public static boolean showProgress = true;

    private BlogFlags() {
    }
}
