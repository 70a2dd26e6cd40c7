/*
 * Holds the root ConstraintLayout and eight views that drive moving between the login steps,
 * resolved once from an inflated root. bind checks each id in declaration order and throws on the
 * first one absent, so a returned holder has every field set. Because other holders wrap the same
 * root, their fields and these refer to the same live view instances, and a change made through
 * one is seen through the others.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * The frame of the first-run login screen (activity_user_login): the two steps (name, then birth
 * details), the next/previous row and the progress bars. LoginBinding and InputFieldBinding bind
 * the same root for the views of each step.
 */
public final class LoginBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView imgForward;
    @NonNull
    public final LinearLayout layoutDetails;
    @NonNull
    public final LinearLayout layoutUsername;
    /**
     * The scroll container for the step content; code that switches steps scrolls or resets it
     * through this reference.
     */
    @NonNull
    public final NestedScrollView nestedScroll;
    /**
     * Two separate progress bars; this class does not tie them together, so each is shown, hidden
     * or advanced on its own.
     */
    @NonNull
    public final ProgressBar progressUpdate;
    @NonNull
    public final ProgressBar progressView;
    @NonNull
    public final TextView txtForward;
    @NonNull
    public final TextView txtPrevious;

    /**
     * Plain assignment with no checks; only bind ensures the views are non-null and belong to the
     * same root.
     */
    public LoginBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView imgForward,
                         @NonNull LinearLayout layoutDetails, @NonNull LinearLayout layoutUsername,
                         @NonNull NestedScrollView nestedScroll,
                         @NonNull ProgressBar progressUpdate, @NonNull ProgressBar progressView,
                         @NonNull TextView txtForward, @NonNull TextView txtPrevious) {
        this.rootView = rootView;
        this.imgForward = imgForward;
        this.layoutDetails = layoutDetails;
        this.layoutUsername = layoutUsername;
        this.nestedScroll = nestedScroll;
        this.progressUpdate = progressUpdate;
        this.progressView = progressView;
        this.txtForward = txtForward;
        this.txtPrevious = txtPrevious;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must already be inflated and hold all eight ids among its children, since
     * findChildViewById does not match the root itself.
     */
    @NonNull
    public static LoginBinding2 bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // Each break lands after the return, at the throw, with id naming the view that was not
        // found; if txt_forward and txt_previous are both missing, txt_forward is reported because
        // it is checked first.
        missingId: {
            id = R.id.img_forward;
            ImageView imgForward = ViewBindings.findChildViewById(rootView, id);
            if (imgForward == null) {
                break missingId;
            }

            id = R.id.layout_details;
            LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
            if (layoutDetails == null) {
                break missingId;
            }

            id = R.id.layout_username;
            LinearLayout layoutUsername = ViewBindings.findChildViewById(rootView, id);
            if (layoutUsername == null) {
                break missingId;
            }

            id = R.id.nested_scroll;
            NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
            if (nestedScroll == null) {
                break missingId;
            }

            id = R.id.progress_update;
            ProgressBar progressUpdate = ViewBindings.findChildViewById(rootView, id);
            if (progressUpdate == null) {
                break missingId;
            }

            id = R.id.progress_view;
            ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.txt_forward;
            TextView txtForward = ViewBindings.findChildViewById(rootView, id);
            if (txtForward == null) {
                break missingId;
            }

            id = R.id.txt_previous;
            TextView txtPrevious = ViewBindings.findChildViewById(rootView, id);
            if (txtPrevious == null) {
                break missingId;
            }

            // Reached only after all eight lookups; the cast fails with ClassCastException if the
            // root is not a ConstraintLayout.
            return new LoginBinding2((ConstraintLayout) rootView, imgForward, layoutDetails,
                    layoutUsername, nestedScroll, progressUpdate, progressView, txtForward,
                    txtPrevious);
        }
        // Builds the message from the full resource name of the failed id; an id unknown to the
        // root's Resources throws NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
