package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.Intent;
import android.view.View;

/**
 * The refer screen's terms label: opens the referral programme's terms.
 */
public final class TermsClickListener implements View.OnClickListener {
    public final ReferActivity activity;

    public TermsClickListener(ReferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, TermsServicesReferral.class));
    }
}
