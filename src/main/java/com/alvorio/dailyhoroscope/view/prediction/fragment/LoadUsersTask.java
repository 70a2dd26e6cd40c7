/*
 * Loads every saved user profile in doInBackground, and then in onPostExecute, on the main thread,
 * publishes the list to CouplesMatchingFragment.userProfiles and picks profiles. With refreshFlag
 * set, a list that has grown past the fragment's cached list while the page is visible selects its
 * last user. Without the flag, restore type "3" selects the saved self and partner again by index;
 * any other type only updates the cache.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.os.AsyncTask;

import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public final class LoadUsersTask extends AsyncTask {

    public final CouplesMatchingFragment profileFragment;

    public final boolean refreshFlag;

    public List<UserVarients> users;

    public LoadUsersTask(CouplesMatchingFragment profileFragment, boolean refreshFlag) {
        this.profileFragment = profileFragment;
        this.refreshFlag = refreshFlag;
    }

    @Override
    public List<UserVarients> doInBackground(Object[] params) {
        List<UserVarients> list = profileFragment.database.ListAllUsers();
        return list;
    }

    @Override
    public void onPostExecute(Object users_list1) {
        List users_list = (List) users_list1;
        super.onPostExecute(users_list);

        try {
            // The new ArrayLists are replaced at once by the loaded list, so users and
            // userProfiles both end up referring to that same list object.
            users = new ArrayList<>();
            CouplesMatchingFragment.userProfiles = new ArrayList<>();

            users = users_list;
            CouplesMatchingFragment.userProfiles = users_list;
        } catch (Exception ex) {
            return;
        }

        try {
            if (refreshFlag) {
                // Needs more than one user. Example: cache holds 2 and 3 are loaded, so the user
                // at index 2 is selected and the cache becomes the new list. With only one user,
                // nothing is selected.
                if (users_list != null && users_list.size() > 1
                        && profileFragment.visible && (users.size() > profileFragment.cachedProfiles.size())) {
                    CouplesMatchingFragment.selectProfile(profileFragment, users.get(users.size() - 1));
                    profileFragment.cachedProfiles = users;
                }
            } else {
                // selfIndexJson and partnerIndexJson are parsed as list indexes.
                // AppConstants.profileSelection is set to "Self" or "Partner" just before the
                // matching selectProfile call.
                if (CouplesMatchingFragment.restoreType.equals("3") && !profileFragment.selfIndexJson.equals("")) {
                    AppConstants.profileSelection = "Self";
                    UserVarients self = users.get(Integer.parseInt(profileFragment.selfIndexJson));
                    CouplesMatchingFragment.selectProfile(profileFragment, self);

                    AppConstants.profileSelection = "Partner";
                    UserVarients partner = users.get(Integer.parseInt(profileFragment.partnerIndexJson));

                    // A partner of the same gender as self is not restored; selectProfile receives
                    // null instead.
                    if (!self.getUserGender().equals(partner.getUserGender()))
                        CouplesMatchingFragment.selectProfile(profileFragment, partner);
                    else
                        CouplesMatchingFragment.selectProfile(profileFragment, null);
                    profileFragment.cachedProfiles = users;
                } else
                    profileFragment.cachedProfiles = users;
            }

        } catch (Exception e) {
        }
    }
}
