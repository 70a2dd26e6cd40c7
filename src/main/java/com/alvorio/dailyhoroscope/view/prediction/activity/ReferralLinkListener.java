/*
 * Handles the result of a link callback for ReferActivity. On success it joins baseUrl and the
 * returned string with a hyphen, saves the result as referral_url and passes it to the activity's
 * share method.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;

public final class ReferralLinkListener implements io.branch.referral.c.b {
    public final ReferActivity activity;
    public final String baseUrl;

    public ReferralLinkListener(ReferActivity activity, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
    }

    @Override
    public void a(String url, io.branch.referral.f error) {
        activity.dismissProgressDialog(activity);
        // E.g. baseUrl "ref" and url "abc" give "ref-abc"; a non-null error only dismisses the
        // dialog, so nothing is saved or shared.
        if (error == null) {
            String referralUrl = baseUrl + "-" + url;
            SharedPreferenceMethods.setToSharedPreference(activity, "referral_url", referralUrl);
            activity.shareText(referralUrl);
        }
    }
}
