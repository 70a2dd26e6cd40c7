/*
 * Binds the profile picker dialog. inflate creates dialog_profile detached, checks for the add
 * button, the profile list and the header text in that order, and returns a binding that exposes
 * them together with the LinearLayout root. If one is missing, it throws a NullPointerException
 * naming that ID.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

public final class DialogProfileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button addProfile;
    @NonNull
    public final ListView profileList;
    @NonNull
    public final TextView selectProfile;

    /**
     * Plain field assignment: a direct caller must supply non-null views from one hierarchy.
     */
    public DialogProfileBinding(@NonNull LinearLayout rootView, @NonNull Button addProfile,
                                @NonNull ListView profileList, @NonNull TextView selectProfile) {
        this.rootView = rootView;
        this.addProfile = addProfile;
        this.profileList = profileList;
        this.selectProfile = selectProfile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied here; whoever
        // attaches getRoot() supplies the parent.
        View rootView = inflater.inflate(R.layout.dialog_profile, null, false);
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.addProfile;
            Button addProfile = (Button) ViewBindings.findChildViewById(rootView, id);
            if (addProfile == null) {
                break missingId;
            }

            id = R.id.profileList;
            ListView profileList = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (profileList == null) {
                break missingId;
            }

            id = R.id.select_profile;
            TextView selectProfile = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selectProfile == null) {
                break missingId;
            }

            // The root cast runs only after all three children exist; a root that is not a
            // LinearLayout throws ClassCastException here.
            return new DialogProfileBinding((LinearLayout) rootView, addProfile, profileList, selectProfile);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
