/*
 * Declares one hook that receives an AstrologerDetailsActivity instance to act on.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface AstrologerDetailsCallback {
    void onAstrologerDetails(AstrologerDetailsActivity activity);
}
