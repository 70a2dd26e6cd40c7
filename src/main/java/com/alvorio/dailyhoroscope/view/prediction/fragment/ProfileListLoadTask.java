package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.alvorio.dailyhoroscope.databinding.DialogProfileBinding;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the saved profiles in the background, then lets the user pick one for the couples screen.
 * Mode 0 picks the own profile from all profiles; mode 2 (own profile male) picks a female partner
 * and mode 1 a male one. The dialog's add button opens a new profile of the gender asked for.
 */
public final class ProfileListLoadTask extends AsyncTask<Void, Void, List<UserVarients>> {
    public final CouplesMatchingFragment fragment;
    public final int mode;

    public ProfileListLoadTask(CouplesMatchingFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    protected List<UserVarients> doInBackground(Void... voids) {
        return fragment.database.ListAllUsers();
    }

    @Override
    protected void onPostExecute(List<UserVarients> users) {
        CouplesMatchingFragment.userProfiles = users;
        final String selection = mode == 0 ? "Self" : "Partner";
        final String gender = mode == 2 ? "Female" : mode == 1 ? "Male" : "";
        final List<UserVarients> shown = mode == 0 ? users
                : CouplesMatchingFragment.filterByGender(fragment, users, gender);
        List<String> names = new ArrayList<>();
        for (UserVarients user : shown) {
            names.add(user.getUserName());
        }
        DialogProfileBinding binding = DialogProfileBinding.inflate(fragment.getLayoutInflater());
        Dialog dialog = new Dialog(fragment.requireContext());
        dialog.setContentView(binding.rootView);
        binding.profileList.setAdapter(new ArrayAdapter<>(fragment.requireContext(),
                android.R.layout.simple_list_item_1, names));
        binding.profileList.setOnItemClickListener((parent, view, position, id) -> {
            AppConstants.profileSelection = selection;
            CouplesMatchingFragment.selectProfile(fragment, shown.get(position));
            dialog.dismiss();
        });
        binding.addProfile.setOnClickListener(view -> {
            AppConstants.profileSelection = selection;
            dialog.dismiss();
            fragment.openAddProfile(gender);
        });
        dialog.show();
    }
}
