/*
 * Holds typed references to the views of the user add/edit screen, all built in one step by
 * inflate. inflate creates activity_useradd_edit without a parent and resolves each child ID in a
 * fixed order inside a labeled block. A lookup that returns null breaks out with id still naming
 * that view, and the code after the block turns the ID into the message of a NullPointerException.
 * When every lookup succeeds, the views go to the constructor, which stores them in final fields,
 * and getRoot returns the root ConstraintLayout for the caller to show.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Instances do not change after construction: all twenty fields are public and final, so callers
 * read the views directly instead of through getters.
 */
public final class ActivityUserAddEditBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView imgDate;
    @NonNull
    public final ImageView imgTime;
    @NonNull
    public final ConstraintLayout layoutDob;
    @NonNull
    public final ConstraintLayout layoutTob;
    @NonNull
    public final ConstraintLayout layoutUserAction;
    @NonNull
    public final NestedScrollView nestedScroll;
    @NonNull
    public final ProgressBar pbInputPlaceLoading;
    @NonNull
    public final ProgressBar progressUser;
    @NonNull
    public final RadioGroup toggleGender;
    @NonNull
    public final TextView txtDob;
    /**
     * The four chart ToggleButtons are independent fields, and this class does not link their
     * checked states.
     */
    @NonNull
    public final ToggleButton txtEastChart;
    @NonNull
    public final TextView txtHeading;
    @NonNull
    public final ToggleButton txtKeralaChart;
    @NonNull
    public final EditText txtName;
    @NonNull
    public final ToggleButton txtNorthChart;
    @NonNull
    public final AutoCompleteTextView txtPlace;
    @NonNull
    public final ToggleButton txtSouthChart;
    @NonNull
    public final TextView txtTime;
    @NonNull
    public final TextView txtUserAction;

    public ActivityUserAddEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgDate,
                                      @NonNull ImageView imgTime, @NonNull ConstraintLayout layoutDob,
                                      @NonNull ConstraintLayout layoutTob,
                                      @NonNull ConstraintLayout layoutUserAction,
                                      @NonNull NestedScrollView nestedScroll,
                                      @NonNull ProgressBar pbInputPlaceLoading,
                                      @NonNull ProgressBar progressUser,
                                      @NonNull RadioGroup toggleGender, @NonNull TextView txtDob,
                                      @NonNull ToggleButton txtEastChart, @NonNull TextView txtHeading,
                                      @NonNull ToggleButton txtKeralaChart, @NonNull EditText txtName,
                                      @NonNull ToggleButton txtNorthChart,
                                      @NonNull AutoCompleteTextView txtPlace,
                                      @NonNull ToggleButton txtSouthChart, @NonNull TextView txtTime,
                                      @NonNull TextView txtUserAction) {
        this.rootView = rootView;
        this.imgDate = imgDate;
        this.imgTime = imgTime;
        this.layoutDob = layoutDob;
        this.layoutTob = layoutTob;
        this.layoutUserAction = layoutUserAction;
        this.nestedScroll = nestedScroll;
        this.pbInputPlaceLoading = pbInputPlaceLoading;
        this.progressUser = progressUser;
        this.toggleGender = toggleGender;
        this.txtDob = txtDob;
        this.txtEastChart = txtEastChart;
        this.txtHeading = txtHeading;
        this.txtKeralaChart = txtKeralaChart;
        this.txtName = txtName;
        this.txtNorthChart = txtNorthChart;
        this.txtPlace = txtPlace;
        this.txtSouthChart = txtSouthChart;
        this.txtTime = txtTime;
        this.txtUserAction = txtUserAction;
    }

    /**
     * Returns the root stored at construction, typed as ConstraintLayout rather than View so
     * callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Either returns a binding with every field set or throws; it never returns a partly filled
     * binding.
     */
    @NonNull
    public static ActivityUserAddEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the view stays detached and the root's
        // layout_ attributes are not turned into LayoutParams here. The caller attaches getRoot(),
        // for example through setContentView.
        View rootView = inflater.inflate(R.layout.activity_useradd_edit, null, false);
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        // Each step assigns id before its lookup, so when a break leaves the labeled block, id
        // holds exactly the ID whose view was null. The return inside the block is the only path
        // that skips the throw below.
        missingId: {
            id = R.id.btn_female;
            RadioButton btnFemale = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (btnFemale == null) {
                break missingId;
            }

            id = R.id.btn_male;
            RadioButton btnMale = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (btnMale == null) {
                break missingId;
            }

            // The cast comes after the two radio button checks. If the inflated root is not a
            // ConstraintLayout, this throws ClassCastException rather than the missing-view
            // NullPointerException, and it is reached only once btn_female and btn_male were
            // found.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.img_date;
            ImageView imgDate = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgDate == null) {
                break missingId;
            }

            id = R.id.img_name;
            ImageView imgName = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgName == null) {
                break missingId;
            }

            id = R.id.img_place;
            ImageView imgPlace = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgPlace == null) {
                break missingId;
            }

            id = R.id.img_time;
            ImageView imgTime = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgTime == null) {
                break missingId;
            }

            id = R.id.layout_chart_select;
            ConstraintLayout layoutChartSelect = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutChartSelect == null) {
                break missingId;
            }

            id = R.id.layout_dob;
            ConstraintLayout layoutDob = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutDob == null) {
                break missingId;
            }

            id = R.id.layout_name;
            LinearLayout layoutName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutName == null) {
                break missingId;
            }

            id = R.id.layout_pob;
            LinearLayout layoutPob = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPob == null) {
                break missingId;
            }

            id = R.id.layout_tob;
            ConstraintLayout layoutTob = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutTob == null) {
                break missingId;
            }

            id = R.id.layout_user_action;
            ConstraintLayout layoutUserAction = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutUserAction == null) {
                break missingId;
            }

            id = R.id.nested_scroll;
            NestedScrollView nestedScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (nestedScroll == null) {
                break missingId;
            }

            id = R.id.pb_input_place_loading;
            ProgressBar pbInputPlaceLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbInputPlaceLoading == null) {
                break missingId;
            }

            id = R.id.progress_user;
            ProgressBar progressUser = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressUser == null) {
                break missingId;
            }

            id = R.id.toggle_gender;
            RadioGroup toggleGender = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (toggleGender == null) {
                break missingId;
            }

            id = R.id.txt_chart_des;
            TextView txtChartDes = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtChartDes == null) {
                break missingId;
            }

            id = R.id.txt_chart_head;
            TextView txtChartHead = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtChartHead == null) {
                break missingId;
            }

            id = R.id.txt_dob;
            TextView txtDob = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDob == null) {
                break missingId;
            }

            id = R.id.txt_east_chart;
            ToggleButton txtEastChart = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
            if (txtEastChart == null) {
                break missingId;
            }

            id = R.id.txt_heading;
            TextView txtHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtHeading == null) {
                break missingId;
            }

            id = R.id.txt_kerala_chart;
            ToggleButton txtKeralaChart = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
            if (txtKeralaChart == null) {
                break missingId;
            }

            id = R.id.txt_name;
            EditText txtName = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txt_north_chart;
            ToggleButton txtNorthChart = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
            if (txtNorthChart == null) {
                break missingId;
            }

            id = R.id.txt_place;
            AutoCompleteTextView txtPlace = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtPlace == null) {
                break missingId;
            }

            id = R.id.txt_south_chart;
            ToggleButton txtSouthChart = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
            if (txtSouthChart == null) {
                break missingId;
            }

            id = R.id.txt_time;
            TextView txtTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtTime == null) {
                break missingId;
            }

            id = R.id.txt_user_action;
            TextView txtUserAction = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtUserAction == null) {
                break missingId;
            }

            // Arguments are positional: the root cast above comes first, and the rest must follow
            // the constructor's parameter order exactly.
            return new ActivityUserAddEditBinding(root, imgDate, imgTime, layoutDob,
                    layoutTob, layoutUserAction, nestedScroll, pbInputPlaceLoading, progressUser, toggleGender,
                    txtDob, txtEastChart, txtHeading, txtKeralaChart, txtName, txtNorthChart, txtPlace,
                    txtSouthChart, txtTime, txtUserAction);
        }
        // Reached only through a break. Worked case: btn_female and btn_male are found but
        // img_date is not. id was set to R.id.img_date just before that lookup, so getResourceName
        // returns its full package:type/entry name and the message ends with it.
        String missingId = rootView.getResources().getResourceName(id);
        // This is an unchecked exception, so callers of inflate need no try block, and a layout
        // that lacks a required view fails on the first inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
