package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.view.View;

/**
 * Scrolls the today screen to one of its cards (a notification's "position"), posted so that it
 * runs once the cards are laid out.
 */
public final class ScrollToViewRunnable implements Runnable {
    public final YourTodayFragment fragment;
    public final View target;

    public ScrollToViewRunnable(YourTodayFragment fragment, View target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void run() {
        fragment.scrollToView(target);
    }
}
