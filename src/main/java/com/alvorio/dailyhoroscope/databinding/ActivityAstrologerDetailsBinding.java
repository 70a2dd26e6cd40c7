/*
 * Holds direct references to the nine child views of the astrologer details screen and its root,
 * so callers skip repeated lookups. bind walks the root's subtree once, looking up each required
 * id in a fixed order, and either builds an instance from all of them or throws for the first id
 * it cannot find. There is no inflate method here, so the layout must already be inflated, and its
 * root must be a ConstraintLayout or the cast in bind fails with ClassCastException. The fields
 * are final and set only by the constructor, so one instance stays tied to one inflated tree.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.blogc.android.views.ExpandableTextView;
import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the astrologer details screen (activity_astrologer_details). The screen inflates the
 * layout itself and binds its root.
 */
public final class ActivityAstrologerDetailsBinding implements ViewBinding {
    /**
     * Root of the layout; getRoot hands out this same object.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView astrologerImage;
    @NonNull
    public final TextView btnBuyNow;
    @NonNull
    public final LinearLayout btnPayment;
    @NonNull
    public final Button btnViewMore;
    @NonNull
    public final Spinner languageSpinner;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView txtDelivery;
    /**
     * Typed to the at.blogc ExpandableTextView, so the layout element under txt_description must
     * be that widget or a subclass, or the typed lookup in bind throws ClassCastException.
     */
    @NonNull
    public final ExpandableTextView txtDescription;
    @NonNull
    public final TextView txtName;

    /**
     * Stores the views as given without checking them; bind is the path that guarantees each one
     * is non-null and comes from the same tree, so a direct caller takes on that check itself.
     */
    public ActivityAstrologerDetailsBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ImageView astrologerImage,
                                            @NonNull TextView btnBuyNow,
                                            @NonNull LinearLayout btnPayment,
                                            @NonNull Button btnViewMore,
                                            @NonNull Spinner languageSpinner,
                                            @NonNull RecyclerView recyclerView,
                                            @NonNull TextView txtDelivery,
                                            @NonNull ExpandableTextView txtDescription,
                                            @NonNull TextView txtName) {
        this.rootView = rootView;
        this.astrologerImage = astrologerImage;
        this.btnBuyNow = btnBuyNow;
        this.btnPayment = btnPayment;
        this.btnViewMore = btnViewMore;
        this.languageSpinner = languageSpinner;
        this.recyclerView = recyclerView;
        this.txtDelivery = txtDelivery;
        this.txtDescription = txtDescription;
        this.txtName = txtName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAstrologerDetailsBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // The labeled block lets any failed lookup jump past the return to the error lines below.
        // id always holds the last id tried, so after a break it names the missing view; for
        // example, if btn_view_more is absent, id equals R.id.btn_view_more when the break
        // happens.
        missingId: {
            id = R.id.astrologer_image;
            ImageView astrologerImage = ViewBindings.findChildViewById(rootView, id);
            if (astrologerImage == null) {
                break missingId;
            }

            id = R.id.btn_buy_now;
            TextView btnBuyNow = ViewBindings.findChildViewById(rootView, id);
            if (btnBuyNow == null) {
                break missingId;
            }

            // btn_view_more is looked up before btnpayment even though the constructor takes
            // btnPayment first; only the order here decides which id is reported when both are
            // missing.
            id = R.id.btn_view_more;
            Button btnViewMore = ViewBindings.findChildViewById(rootView, id);
            if (btnViewMore == null) {
                break missingId;
            }

            id = R.id.btnpayment;
            LinearLayout btnPayment = ViewBindings.findChildViewById(rootView, id);
            if (btnPayment == null) {
                break missingId;
            }

            id = R.id.language_spinner;
            Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
            if (languageSpinner == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.txt_delivery;
            TextView txtDelivery = ViewBindings.findChildViewById(rootView, id);
            if (txtDelivery == null) {
                break missingId;
            }

            id = R.id.txt_description;
            ExpandableTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txt_name;
            TextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast still requires the root
            // itself to be a ConstraintLayout.
            return new ActivityAstrologerDetailsBinding((ConstraintLayout) rootView,
                    astrologerImage, btnBuyNow, btnPayment, btnViewMore, languageSpinner,
                    recyclerView, txtDelivery, txtDescription, txtName);
        }
        // getResourceName turns the numeric id into its package:type/entry form, such as one
        // ending in id/txt_name, so the message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
