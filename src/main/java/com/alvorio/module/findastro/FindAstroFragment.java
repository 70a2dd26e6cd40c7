/*
 * Hosts the FindAstro module. When its view is created, it copies its launch arguments into the
 * "FindAstroModule" SharedPreferences file and stores the user profile there as JSON. It then puts
 * a FindAstroWebFragment, which gets the same argument bundle, into its frame. The static
 * deepLinkUrl and deepLinkData fields are added to that bundle when they hold a real value, so
 * they must be set before the view is created. The fragment needs arguments, because
 * requireArguments throws without them.
 */
package com.alvorio.module.findastro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alvorio.freehoroscope.astrology.R;
import com.alvorio.module.findastro.utilities.PreferenceHelper;
import com.alvorio.module.findastro.utilities.UserProfile;
import com.google.gson.Gson;

public class FindAstroFragment extends Fragment {

    /**
     * Static, so the value is shared by all instances, and this file never clears it, so it stays
     * set for later openings.
     */
    public static String deepLinkData = "";
    public static String deepLinkUrl = "";

    public FindAstroFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.findastro_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each argument is stored under its own key name; getString returns null for a missing
        // key, and that null is passed on as is.
        PreferenceHelper.putPreference(requireContext(), "FindAstroModule", "parentAppPref", requireArguments().getString("parentAppPref"));
        PreferenceHelper.putPreference(requireContext(), "FindAstroModule", "utm_client", requireArguments().getString("utm_client"));
        PreferenceHelper.putPreference(requireContext(), "FindAstroModule", "utm_source", requireArguments().getString("utm_source"));
        PreferenceHelper.putPreference(requireContext(), "FindAstroModule", "app_version", requireArguments().getString("app_version"));
        PreferenceHelper.putPreference(requireContext(), "FindAstroModule", "app_version_code", requireArguments().getString("app_version_code"));
        // getParcelable returns null when "user" is missing, and Gson then stores the string
        // "null".
        UserProfile user = requireArguments().getParcelable("user");
        setUserObject(requireContext(), user);
        PreferenceHelper.putPreference(requireContext(), "FindAstroModule", "user_email", requireArguments().getString("user_email"));
        PreferenceHelper.putPreference(requireContext(), "FindAstroModule", "user_id", requireArguments().getString("user_id"));
        PreferenceHelper.putPreference(requireContext(), "FindAstroModule", "app_id", requireArguments().getString("app_id"));
        PreferenceHelper.putPreference(requireContext(), "FindAstroModule", "appLanguage", requireArguments().getString("appLanguage"));
        PreferenceHelper.putPreference(requireContext(), "FindAstroModule", "campaignName", requireArguments().getString("campaignName"));
        PreferenceHelper.putPreference(requireContext(), "FindAstroModule", "caPurchaseCount", requireArguments().getString("caPurchaseCount"));
        PreferenceHelper.putPreference(requireContext(), "FindAstroModule", "ca_purchase_language", requireArguments().getString("ca_purchase_language"));

        try {
            Fragment fragment = new FindAstroWebFragment();
            // This is the same Bundle object as this fragment's arguments, so the deep-link keys
            // added below also appear in this fragment's own arguments.
            Bundle bundle = requireArguments();

            // Uses the activity's fragment manager, so the web fragment belongs to the activity
            // rather than being a child of this fragment.
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Treats null, empty, "null" and "NULL" as no deep link and forwards any other value.
            if (deepLinkUrl != null && !deepLinkUrl.equals("NULL") && !deepLinkUrl.equals("") && !deepLinkUrl.equals("null"))
                bundle.putString("deepLinkUrl", deepLinkUrl);
            if (deepLinkData != null && !deepLinkData.equals("NULL") && !deepLinkData.equals("") && !deepLinkData.equals("null"))
                bundle.putString("deepLinkData", deepLinkData);
            fragment.setArguments(bundle);
            transaction.replace(R.id.frameLayoutfindastro, fragment, null);
            // Commits even if the activity has already saved its state, but the transaction may
            // then be lost when the activity is restored.
            transaction.commitAllowingStateLoss();
        } catch (Exception ignore) {
        }
    }


    /**
     * Writes nothing to outState, so no state is saved for recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    /**
     * apply updates the preferences in memory at once and writes them to disk asynchronously.
     */
    private void setUserObject(@NonNull Context context, UserProfile user) {
        SharedPreferences.Editor editor = context.getSharedPreferences("FindAstroModule", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(user);
        editor.putString("user", json);
        editor.apply();
    }
}
