package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.view.View;

import com.alvorio.dailyhoroscope.view.compatibility.LoveCompatibilityResponseModel;
import com.alvorio.dailyhoroscope.view.compatibility.PopUpClass;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The love-match card's button: logs the boy's and the girl's chosen signs and shows them in the
 * love-match popup over the fragment's root view. No love-compatibility text exists in the app,
 * so the popup carries the two sign names only; its close button leads to the compatibility
 * profile chooser.
 */
public final class LoveMatchListener implements View.OnClickListener {
    public final YourTodayFragment fragment;
    public final View rootView;

    public LoveMatchListener(YourTodayFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View view) {
        String boySign = String.valueOf(fragment.boySpinner.getSelectedItem());
        String girlSign = String.valueOf(fragment.girlSpinner.getSelectedItem());
        MoEngageEventTracker.setLoveMatchAction(fragment.requireContext(), boySign, girlSign, fragment.selectedGender);
        // The popup reads the signs from the model that a love-compatibility answer would give.
        String json = "{\"malesign\":{\"name\":" + JSONObject.quote(boySign) + "},\"femalesign\":{\"name\":"
                + JSONObject.quote(girlSign) + "}}";
        LoveCompatibilityResponseModel model = new Gson().fromJson(json, LoveCompatibilityResponseModel.class);
        new PopUpClass().showPopupWindow(fragment.requireActivity(), rootView, model, "");
    }
}
