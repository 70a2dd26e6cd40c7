package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.view.View;

/**
 * The call-centre card's text: opens the orders screen, as a tap on the card itself does
 * (ViewClickDispatcher).
 */
public final class FragmentActionClickListener implements View.OnClickListener {
    public final YourTodayFragment fragment;

    public FragmentActionClickListener(YourTodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openOrders();
    }
}
