/*
 * Binds the expanded review dialog: a close image and two text views under a LinearLayout root.
 * inflate creates dialog_review_expansion detached and resolves img_close, txtcoment and txttitle
 * in that order. It either returns the binding or throws a NullPointerException naming the first
 * ID not found.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

public final class DialogReviewExpansionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    public final TextView txtComment;
    @NonNull
    public final TextView txtTitle;

    /**
     * The parameter order is image, comment, title. The two TextViews are adjacent, so swapping
     * them compiles and shows the text in the wrong view.
     */
    public DialogReviewExpansionBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose,
                                        @NonNull TextView txtComment, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.txtComment = txtComment;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReviewExpansionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into LayoutParams until
        // a caller attaches getRoot().
        View rootView = inflater.inflate(R.layout.dialog_review_expansion, null, false);
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.img_close;
            ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.txtcoment;
            TextView txtComment = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtComment == null) {
                break missingId;
            }

            id = R.id.txttitle;
            TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The cast runs after all lookups, so a missing child is reported first; a root that
            // is not a LinearLayout then throws ClassCastException.
            return new DialogReviewExpansionBinding((LinearLayout) rootView, imgClose, txtComment, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
