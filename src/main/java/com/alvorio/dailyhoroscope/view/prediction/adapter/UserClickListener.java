/*
 * Applies a profile picked in ProfileAdapter's bottom sheet to CouplesMatchingFragment. It loads
 * the user's details from the fragment's database by user id and stores them as the self or
 * partner profile according to selectionMode. It then refreshes that side's view, records an index
 * as a string in a static field of the fragment and dismisses the sheet.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.view.View;

import com.alvorio.dailyhoroscope.view.prediction.fragment.CouplesMatchingFragment;

public final class UserClickListener implements View.OnClickListener {
    public final ProfileAdapter adapter;
    public final int position;

    public UserClickListener(ProfileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.selectionMode == 0) {
            CouplesMatchingFragment fragmentInstance = adapter.fragment;
            fragmentInstance.selfProfile = fragmentInstance.database.getUserDetails(adapter.users.get(position).getUserId());
            fragmentInstance.updateSelfView();
            // The self index is the position in the adapter's own list, not the result of a search
            // of userProfiles as on the partner side.
            CouplesMatchingFragment.selfProfileIndex = String.valueOf(position);
        } else {
            CouplesMatchingFragment fragmentInstance = adapter.fragment;
            fragmentInstance.partnerProfile = fragmentInstance.database.getUserDetails(adapter.users.get(position).getUserId());
            fragmentInstance.updatePartnerView();
            // Remember where the chosen user sits in the full profile list
            for (int i = 0; i < CouplesMatchingFragment.userProfiles.size(); i++) {
                // If no entry in userProfiles has the same id, the loop ends without a match and
                // partnerProfileIndex keeps its earlier value.
                if (CouplesMatchingFragment.userProfiles.get(i).getUserId() == adapter.users.get(position).getUserId()) {
                    CouplesMatchingFragment.partnerProfileIndex = String.valueOf(i);
                    break;
                }
            }
        }
        adapter.bottomSheet.dismiss();
    }
}
