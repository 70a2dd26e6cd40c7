/*
 * Holds the six child views of the reward points screen plus its root. inflate creates the layout
 * unattached and hands the root to bind. bind looks up each id in order inside a labeled block and
 * builds the instance only when all six are present; otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the reward points screen (activity_reward_point).
 */
public final class ActivityRewardPointBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final LinearLayout llBtnPayment;
    /**
     * Two progress bars are bound, progress_bar and progress_reward, each under its own id.
     * Swapping them in the constructor call would still compile, since both are ProgressBar, so
     * argument order matters here.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ProgressBar progressReward;
    @NonNull
    public final TextView txtOnePoint;
    @NonNull
    public final TextView txtRewardPoint;

    /**
     * Stores references unchecked; bind supplies the non-null guarantee.
     */
    public ActivityRewardPointBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull LinearLayout layout,
                                      @NonNull LinearLayout llBtnPayment,
                                      @NonNull ProgressBar progressBar,
                                      @NonNull ProgressBar progressReward,
                                      @NonNull TextView txtOnePoint,
                                      @NonNull TextView txtRewardPoint) {
        this.rootView = rootView;
        this.layout = layout;
        this.llBtnPayment = llBtnPayment;
        this.progressBar = progressBar;
        this.progressReward = progressReward;
        this.txtOnePoint = txtOnePoint;
        this.txtRewardPoint = txtRewardPoint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRewardPointBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_reward_point, null, false));
    }

    @NonNull
    public static ActivityRewardPointBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // Each lookup first writes its id into id, so a break leaves id naming the view that was
        // not found. For example, with layout, ll_btn_payment and progress_bar present but
        // progress_reward absent, the block exits with id equal to R.id.progress_reward, and the
        // last two ids are never looked up.
        missingId: {
            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.ll_btn_payment;
            LinearLayout llBtnPayment = ViewBindings.findChildViewById(rootView, id);
            if (llBtnPayment == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_reward;
            ProgressBar progressReward = ViewBindings.findChildViewById(rootView, id);
            if (progressReward == null) {
                break missingId;
            }

            id = R.id.txt_one_point;
            TextView txtOnePoint = ViewBindings.findChildViewById(rootView, id);
            if (txtOnePoint == null) {
                break missingId;
            }

            id = R.id.txt_reward_point;
            TextView txtRewardPoint = ViewBindings.findChildViewById(rootView, id);
            if (txtRewardPoint == null) {
                break missingId;
            }

            // Only reached after all six lookups succeed; the root cast fails with
            // ClassCastException if the layout's top element is not a ConstraintLayout.
            return new ActivityRewardPointBinding((ConstraintLayout) rootView, layout,
                    llBtnPayment, progressBar, progressReward, txtOnePoint, txtRewardPoint);
        }
        // The numeric id becomes its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
