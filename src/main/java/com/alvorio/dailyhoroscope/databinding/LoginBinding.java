/*
 * Holds the root ConstraintLayout and eighteen child views of the birth-details step, so callers
 * read fields instead of repeating view lookups. The static bind method resolves every child from
 * an already inflated root in a fixed order. It either returns a holder with every field filled or
 * throws before any holder exists, so no returned LoginBinding has a null field. Nothing is
 * inflated or attached here; the caller owns the root, and the holder refers to those same view
 * instances for as long as it is kept.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * The birth-details step of the login screen (activity_user_login): gender, date, time and place
 * of birth and the chart style. Bound on the root of LoginBinding2.
 */
public final class LoginBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot hands back this same instance.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView imgDate;
    @NonNull
    public final ImageView imgTime;
    @NonNull
    public final LinearLayout layoutChart;
    @NonNull
    public final ConstraintLayout layoutChartSelect;
    @NonNull
    public final ConstraintLayout layoutDob;
    @NonNull
    public final ConstraintLayout layoutTob;
    @NonNull
    public final ProgressBar pbInputPlaceLoading;
    /**
     * A RadioGroup rather than separate buttons, so the chosen gender is read from the group's
     * checked id.
     */
    @NonNull
    public final RadioGroup toggleGender;
    @NonNull
    public final TextView txtChartChange;
    @NonNull
    public final TextView txtChartStyle;
    @NonNull
    public final TextView txtDob;
    /**
     * The four chart ToggleButtons are independent fields; this class neither groups them nor
     * keeps just one checked, so any single choice must be enforced where their clicks are
     * handled.
     */
    @NonNull
    public final ToggleButton txtEastChart;
    @NonNull
    public final TextView txtHelloUser;
    @NonNull
    public final ToggleButton txtKeralaChart;
    @NonNull
    public final ToggleButton txtNorthChart;
    /**
     * An AutoCompleteTextView, so its suggestions come from whatever adapter the caller sets;
     * pbInputPlaceLoading is a separate view the caller shows and hides around that work.
     */
    @NonNull
    public final AutoCompleteTextView txtPlace;
    @NonNull
    public final ToggleButton txtSouthChart;
    @NonNull
    public final TextView txtTime;

    /**
     * Stores the arguments as given and checks none of them; only bind ensures they are non-null
     * children of one root. Parameters of the same type, such as the TextViews, can be swapped at
     * a call site without a compile error.
     */
    public LoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgDate,
                        @NonNull ImageView imgTime, @NonNull LinearLayout layoutChart,
                        @NonNull ConstraintLayout layoutChartSelect,
                        @NonNull ConstraintLayout layoutDob, @NonNull ConstraintLayout layoutTob,
                        @NonNull ProgressBar pbInputPlaceLoading, @NonNull RadioGroup toggleGender, @NonNull TextView txtChartChange,
                        @NonNull TextView txtChartStyle, @NonNull TextView txtDob,
                        @NonNull ToggleButton txtEastChart, @NonNull TextView txtHelloUser,
                        @NonNull ToggleButton txtKeralaChart, @NonNull ToggleButton txtNorthChart,
                        @NonNull AutoCompleteTextView txtPlace,
                        @NonNull ToggleButton txtSouthChart, @NonNull TextView txtTime) {
        this.rootView = rootView;
        this.imgDate = imgDate;
        this.imgTime = imgTime;
        this.layoutChart = layoutChart;
        this.layoutChartSelect = layoutChartSelect;
        this.layoutDob = layoutDob;
        this.layoutTob = layoutTob;
        this.pbInputPlaceLoading = pbInputPlaceLoading;
        this.toggleGender = toggleGender;
        this.txtChartChange = txtChartChange;
        this.txtChartStyle = txtChartStyle;
        this.txtDob = txtDob;
        this.txtEastChart = txtEastChart;
        this.txtHelloUser = txtHelloUser;
        this.txtKeralaChart = txtKeralaChart;
        this.txtNorthChart = txtNorthChart;
        this.txtPlace = txtPlace;
        this.txtSouthChart = txtSouthChart;
        this.txtTime = txtTime;
    }

    /**
     * Returns the stored root itself, so callers can pass it to setContentView or add it to a
     * parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Expects a root that already contains all eighteen ids among its descendants.
     * findChildViewById searches the root's children, so the root's own id is never matched. Views
     * are looked up in field order, and the first null ends the search.
     */
    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // Labeled block: every break skips the return and falls through to the throw below, with
        // id still holding the id of the lookup that failed.
        missingId: {
            id = R.id.img_date;
            ImageView imgDate = ViewBindings.findChildViewById(rootView, id);
            if (imgDate == null) {
                break missingId;
            }

            // id is reassigned before each lookup so it always names the current view; if img_date
            // is found but img_time is not, id equals R.id.img_time when the break fires and the
            // message names img_time.
            id = R.id.img_time;
            ImageView imgTime = ViewBindings.findChildViewById(rootView, id);
            if (imgTime == null) {
                break missingId;
            }

            id = R.id.layout_chart;
            LinearLayout layoutChart = ViewBindings.findChildViewById(rootView, id);
            if (layoutChart == null) {
                break missingId;
            }

            id = R.id.layout_chart_select;
            ConstraintLayout layoutChartSelect = ViewBindings.findChildViewById(rootView, id);
            if (layoutChartSelect == null) {
                break missingId;
            }

            id = R.id.layout_dob;
            ConstraintLayout layoutDob = ViewBindings.findChildViewById(rootView, id);
            if (layoutDob == null) {
                break missingId;
            }

            id = R.id.layout_tob;
            ConstraintLayout layoutTob = ViewBindings.findChildViewById(rootView, id);
            if (layoutTob == null) {
                break missingId;
            }

            id = R.id.pb_input_place_loading;
            ProgressBar pbInputPlaceLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbInputPlaceLoading == null) {
                break missingId;
            }

            id = R.id.toggle_gender;
            RadioGroup toggleGender = ViewBindings.findChildViewById(rootView, id);
            if (toggleGender == null) {
                break missingId;
            }

            id = R.id.txt_chart_change;
            TextView txtChartChange = ViewBindings.findChildViewById(rootView, id);
            if (txtChartChange == null) {
                break missingId;
            }

            id = R.id.txt_chart_style;
            TextView txtChartStyle = ViewBindings.findChildViewById(rootView, id);
            if (txtChartStyle == null) {
                break missingId;
            }

            id = R.id.txt_dob;
            TextView txtDob = ViewBindings.findChildViewById(rootView, id);
            if (txtDob == null) {
                break missingId;
            }

            id = R.id.txt_east_chart;
            ToggleButton txtEastChart = ViewBindings.findChildViewById(rootView, id);
            if (txtEastChart == null) {
                break missingId;
            }

            id = R.id.txt_hello_user;
            TextView txtHelloUser = ViewBindings.findChildViewById(rootView, id);
            if (txtHelloUser == null) {
                break missingId;
            }

            id = R.id.txt_kerala_chart;
            ToggleButton txtKeralaChart = ViewBindings.findChildViewById(rootView, id);
            if (txtKeralaChart == null) {
                break missingId;
            }

            id = R.id.txt_north_chart;
            ToggleButton txtNorthChart = ViewBindings.findChildViewById(rootView, id);
            if (txtNorthChart == null) {
                break missingId;
            }

            id = R.id.txt_place;
            AutoCompleteTextView txtPlace = ViewBindings.findChildViewById(rootView, id);
            if (txtPlace == null) {
                break missingId;
            }

            id = R.id.txt_south_chart;
            ToggleButton txtSouthChart = ViewBindings.findChildViewById(rootView, id);
            if (txtSouthChart == null) {
                break missingId;
            }

            id = R.id.txt_time;
            TextView txtTime = ViewBindings.findChildViewById(rootView, id);
            if (txtTime == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast throws ClassCastException if the
            // root is not a ConstraintLayout, even though all children were found.
            return new LoginBinding((ConstraintLayout) rootView, imgDate, imgTime, layoutChart,
                    layoutChartSelect, layoutDob, layoutTob, pbInputPlaceLoading, toggleGender, txtChartChange,
                    txtChartStyle, txtDob, txtEastChart, txtHelloUser, txtKeralaChart,
                    txtNorthChart, txtPlace, txtSouthChart, txtTime);
        }
        // Turns the failed id into its full package:type/entry name; Resources throws
        // NotFoundException if the id is unknown to it.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null makes a missing view fail at bind time rather
        // than at the first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
