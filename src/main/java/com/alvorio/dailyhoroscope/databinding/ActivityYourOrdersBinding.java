/*
 * Builds the view holder for the orders screen. inflate creates the layout with no parent, and
 * bind finds the nine required children below the root: two buttons, two lists, the spinner, two
 * layouts, the progress bar and the help text. bind throws with the resource name of the first
 * child that is absent instead of returning a partial binding. The constructor fills both rootView
 * and mainLayout from the one root, so code using either field gets the same object.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the orders screen (activity_your_orders). The root, mainLayout, anchors the
 * screen's snackbars.
 */
public final class ActivityYourOrdersBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final Button btnGoogleLink;
    @NonNull
    public final Button btnRetry;
    @NonNull
    public final RecyclerView comboRecycler;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final Spinner emailSpinner;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final RecyclerView ordersRecycler;
    @NonNull
    public final ProgressBar progressView;
    @NonNull
    public final TextView txtHelp;

    /**
     * Takes one argument fewer than there are view fields, because the body copies mainLayout from
     * rootView.
     */
    public ActivityYourOrdersBinding(@NonNull LinearLayout rootView,
                                     @NonNull Button btnGoogleLink,
                                     @NonNull Button btnRetry,
                                     @NonNull RecyclerView comboRecycler,
                                     @NonNull LinearLayout contentLayout,
                                     @NonNull Spinner emailSpinner,
                                     @NonNull LinearLayout emptyLayout,
                                     @NonNull RecyclerView ordersRecycler,
                                     @NonNull ProgressBar progressView,
                                     @NonNull TextView txtHelp) {
        this.rootView = rootView;
        // Both fields are final and set from the same argument, so mainLayout and rootView can
        // never refer to different views.
        this.mainLayout = rootView;
        this.btnGoogleLink = btnGoogleLink;
        this.btnRetry = btnRetry;
        this.comboRecycler = comboRecycler;
        this.contentLayout = contentLayout;
        this.emailSpinner = emailSpinner;
        this.emptyLayout = emptyLayout;
        this.ordersRecycler = ordersRecycler;
        this.progressView = progressView;
        this.txtHelp = txtHelp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYourOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent leaves the inflated root unattached and without parent layout params.
        // The caller adds getRoot() itself.
        return bind(inflater.inflate(R.layout.activity_your_orders, null, false));
    }

    @NonNull
    public static ActivityYourOrdersBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // The lookups stop at the first failure. If both orders_recycler and progress_view are
        // missing, only orders_recycler is reported, because it is checked earlier.
        missingId: {
            id = R.id.btn_google_link;
            Button btnGoogleLink = ViewBindings.findChildViewById(rootView, id);
            if (btnGoogleLink == null) {
                break missingId;
            }

            id = R.id.btn_retry;
            Button btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.combo_recycler;
            // This class sets no adapter or layout manager on either RecyclerView. The caller must
            // set both before any rows appear.
            RecyclerView comboRecycler = ViewBindings.findChildViewById(rootView, id);
            if (comboRecycler == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.email_spinner;
            Spinner emailSpinner = ViewBindings.findChildViewById(rootView, id);
            if (emailSpinner == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.orders_recycler;
            RecyclerView ordersRecycler = ViewBindings.findChildViewById(rootView, id);
            if (ordersRecycler == null) {
                break missingId;
            }

            id = R.id.progress_view;
            ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.txt_help;
            TextView txtHelp = ViewBindings.findChildViewById(rootView, id);
            if (txtHelp == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // here.
            return new ActivityYourOrdersBinding((LinearLayout) rootView, btnGoogleLink, btnRetry, comboRecycler, contentLayout, emailSpinner, emptyLayout, ordersRecycler, progressView, txtHelp);
        }
        // Reached only through a break, with id still holding the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
