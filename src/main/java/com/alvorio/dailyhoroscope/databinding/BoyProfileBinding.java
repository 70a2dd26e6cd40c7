/*
 * Builds the view holder for one profile panel. bind takes a root that already exists, because
 * this class has no inflate method. It looks up the boy_-prefixed ids plus boysprofileselect and
 * iv_add_boy, and stores them under unprefixed field names such as dateEdit. The lookup order
 * differs from the constructor's argument order. The root must be a LinearLayout.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * The boy's panel of the compatibility profile screen. Both panels have the same fields, so each
 * binds its own prefixed ids (boy_...) on the one root.
 */
public final class BoyProfileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView addButton;
    @NonNull
    public final TextView dateEdit;
    @NonNull
    public final LinearLayout details;
    @NonNull
    public final TextView nameEdit;
    @NonNull
    public final TextView placeEdit;
    @NonNull
    public final LinearLayout profileSelect;
    @NonNull
    public final TextView tapToSelect;
    @NonNull
    public final TextView timeEdit;

    /**
     * addButton is the first argument, though bind finds it last. Five of the eight view arguments
     * are TextViews, so a call that swaps two of them still compiles and binds the wrong views.
     */
    public BoyProfileBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView addButton,
                             @NonNull TextView dateEdit, @NonNull LinearLayout details,
                             @NonNull TextView nameEdit, @NonNull TextView placeEdit,
                             @NonNull LinearLayout profileSelect, @NonNull TextView tapToSelect,
                             @NonNull TextView timeEdit) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.dateEdit = dateEdit;
        this.details = details;
        this.nameEdit = nameEdit;
        this.placeEdit = placeEdit;
        this.profileSelect = profileSelect;
        this.tapToSelect = tapToSelect;
        this.timeEdit = timeEdit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BoyProfileBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // id is assigned before each lookup, so after a break it holds the first id that was not
        // found. boy_date is checked first, so a root with no children at all is reported as
        // boy_date.
        missingId: {
            id = R.id.boy_date;
            TextView dateEdit = ViewBindings.findChildViewById(rootView, id);
            if (dateEdit == null) {
                break missingId;
            }

            id = R.id.boy_details;
            LinearLayout details = ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.boy_name;
            TextView nameEdit = ViewBindings.findChildViewById(rootView, id);
            if (nameEdit == null) {
                break missingId;
            }

            id = R.id.boy_place;
            TextView placeEdit = ViewBindings.findChildViewById(rootView, id);
            if (placeEdit == null) {
                break missingId;
            }

            id = R.id.boy_tap_to_select;
            TextView tapToSelect = ViewBindings.findChildViewById(rootView, id);
            if (tapToSelect == null) {
                break missingId;
            }

            id = R.id.boy_time;
            TextView timeEdit = ViewBindings.findChildViewById(rootView, id);
            if (timeEdit == null) {
                break missingId;
            }

            // These last two ids do not carry the boy_ prefix. If they are renamed in the layout,
            // this lookup must change too, or bind throws.
            id = R.id.boysprofileselect;
            LinearLayout profileSelect = ViewBindings.findChildViewById(rootView, id);
            if (profileSelect == null) {
                break missingId;
            }

            id = R.id.iv_add_boy;
            AppCompatImageView addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            // The cast requires the panel root to be a LinearLayout; any other root throws
            // ClassCastException.
            return new BoyProfileBinding((LinearLayout) rootView, addButton, dateEdit, details,
                    nameEdit, placeEdit, profileSelect, tapToSelect, timeEdit);
        }
        // The message names the missing resource. For example, it ends in id/boy_time when only
        // the time field is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
