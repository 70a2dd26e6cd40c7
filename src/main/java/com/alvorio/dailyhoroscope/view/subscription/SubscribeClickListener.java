/*
 * Handles a tap on a subscription row's subscribe button. It logs a button-click event to MoEngage
 * with the plan's SKU name, passes the SKU name and current cost to the adapter's clickListener,
 * and records them through StaticMethods.setProductPrice. The button is disabled while these calls
 * run and enabled again afterwards.
 */
package com.alvorio.dailyhoroscope.view.subscription;

import android.view.View;
import android.widget.TextView;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;

public final class SubscribeClickListener implements View.OnClickListener {
    public final SubscriptionAdapter fragment;
    public final SubscriptionAdapter.ViewHolder buttonHolder;
    /**
     * The view captured at construction supplies the context for event tracking; onClick does not
     * use its own view argument.
     */
    public final View view;
    public final SubscriptionMode mode;

    public SubscribeClickListener(SubscriptionAdapter.ViewHolder buttonHolder,
                                  View view,
                                  SubscriptionMode subscriptionMode,
                                  SubscriptionAdapter fragment) {
        this.buttonHolder = buttonHolder;
        this.view = view;
        this.mode = subscriptionMode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TextView subscribeNowButton = buttonHolder.subscribeNowButton;
        subscribeNowButton.setEnabled(false);
        MoEngageEventTracker.setButtonClickActions(this.view.getContext(),
                "Subscribe Now",
                "Subscription screen",
                "InAppBilling",
                mode.getSkuname());

        fragment.clickListener.setSubscriptionItem(mode.getSkuname(), mode.getCurcost());
        StaticMethods.setProductPrice(mode.getSkuname(), mode.getCurcost());
        subscribeNowButton.setEnabled(true);
    }
}
