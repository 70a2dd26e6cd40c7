/*
 * Builds the view holder for the language chooser. inflate creates the choose_language layout
 * without a parent, and bind finds its ten required views below the ConstraintLayout root. bind
 * returns a holder of final references, or throws naming the first view it cannot find. The
 * lookups run in order of id name, which does not match the constructor's argument order. When a
 * view is added or removed, the two lists must be kept in step by name.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the language chooser (choose_language): the list of languages, the next/previous row,
 * the sign-in row and the progress bar.
 */
public final class ChooseLanguageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView imgForward;
    @NonNull
    public final RecyclerView languageRecyclerView;
    @NonNull
    public final LinearLayout layoutLogin;
    @NonNull
    public final LinearLayout layoutNext;
    @NonNull
    public final ProgressBar progressChange;
    @NonNull
    public final TextView txtFont;
    @NonNull
    public final TextView txtForward;
    @NonNull
    public final TextView txtLogin;
    @NonNull
    public final TextView txtPrevious;
    @NonNull
    public final TextView txtTitle;

    /**
     * The last five arguments are all TextViews, so a call that swaps two of them still compiles
     * and quietly binds the wrong text to each field.
     */
    public ChooseLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgForward,
                                 @NonNull RecyclerView languageRecyclerView,
                                 @NonNull LinearLayout layoutLogin,
                                 @NonNull LinearLayout layoutNext,
                                 @NonNull ProgressBar progressChange, @NonNull TextView txtFont,
                                 @NonNull TextView txtForward, @NonNull TextView txtLogin,
                                 @NonNull TextView txtPrevious, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.imgForward = imgForward;
        this.languageRecyclerView = languageRecyclerView;
        this.layoutLogin = layoutLogin;
        this.layoutNext = layoutNext;
        this.progressChange = progressChange;
        this.txtFont = txtFont;
        this.txtForward = txtForward;
        this.txtLogin = txtLogin;
        this.txtPrevious = txtPrevious;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent leaves the root unattached and without parent layout params. The caller
        // adds getRoot() itself.
        return bind(inflater.inflate(R.layout.choose_language, null, false));
    }

    @NonNull
    public static ChooseLanguageBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // Each step sets id before looking, so after a break id names the failing view. For
        // example, with txt_font and txt_title both absent, the error names txt_font.
        missingId: {
            id = R.id.img_forward;
            ImageView imgForward = ViewBindings.findChildViewById(rootView, id);
            if (imgForward == null) {
                break missingId;
            }

            id = R.id.language_recycler_view;
            // This class sets no adapter or layout manager on the list. The caller must set both
            // before any language rows show.
            RecyclerView languageRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (languageRecyclerView == null) {
                break missingId;
            }

            id = R.id.layout_login;
            LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
            if (layoutLogin == null) {
                break missingId;
            }

            id = R.id.layout_next;
            LinearLayout layoutNext = ViewBindings.findChildViewById(rootView, id);
            if (layoutNext == null) {
                break missingId;
            }

            id = R.id.progress_change;
            ProgressBar progressChange = ViewBindings.findChildViewById(rootView, id);
            if (progressChange == null) {
                break missingId;
            }

            // txtLogin is looked up here, before txt_font, because its id name sorts ahead. In the
            // constructor, its slot comes after txtForward.
            id = R.id.txtLogin;
            TextView txtLogin = ViewBindings.findChildViewById(rootView, id);
            if (txtLogin == null) {
                break missingId;
            }

            id = R.id.txt_font;
            TextView txtFont = ViewBindings.findChildViewById(rootView, id);
            if (txtFont == null) {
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

            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root element's class decides whether this cast succeeds. A root that is not a
            // ConstraintLayout throws ClassCastException.
            return new ChooseLanguageBinding((ConstraintLayout) rootView, imgForward,
                    languageRecyclerView, layoutLogin, layoutNext, progressChange, txtFont,
                    txtForward, txtLogin, txtPrevious, txtTitle);
        }
        // Reached only through a break. The message carries the resource name of the id held in
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
