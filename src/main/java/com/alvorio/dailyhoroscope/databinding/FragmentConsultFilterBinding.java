/*
 * Binds the filter panel's three spinners for area, language and specialization, a back image, and
 * apply and reset buttons. Only bind exists: it takes an existing root and searches its
 * descendants for six ids in alphabetical order. It stops at the first absent id with a
 * NullPointerException naming it, and otherwise wraps the views with the root cast to FrameLayout.
 * The views are searched from the root down, so the panel may sit at any depth under it.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * The filter panel of the consultation list, bound on the root of FragmentConsultBinding.
 */
public final class FragmentConsultFilterBinding implements ViewBinding {
    /**
     * Holds the root passed to bind, not the panel container, so getRoot returns the whole bound
     * tree.
     */
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final Spinner areaSpinner;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final Button btnApply;
    @NonNull
    public final Button btnReset;
    @NonNull
    public final Spinner languageSpinner;
    @NonNull
    public final Spinner specializationSpinner;

    public FragmentConsultFilterBinding(@NonNull FrameLayout rootView,
                                        @NonNull Spinner areaSpinner, @NonNull ImageView backImage,
                                        @NonNull Button btnApply, @NonNull Button btnReset,
                                        @NonNull Spinner languageSpinner,
                                        @NonNull Spinner specializationSpinner) {
        this.rootView = rootView;
        this.areaSpinner = areaSpinner;
        this.backImage = backImage;
        this.btnApply = btnApply;
        this.btnReset = btnReset;
        this.languageSpinner = languageSpinner;
        this.specializationSpinner = specializationSpinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConsultFilterBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // Order matters only for the report: with back_image and btn_reset both absent, id is
        // back_image when the break happens, so only that one is named and the later lookups never
        // run.
        missingId: {
            id = R.id.area_spinner;
            Spinner areaSpinner = ViewBindings.findChildViewById(rootView, id);
            if (areaSpinner == null) {
                break missingId;
            }

            id = R.id.back_image;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.btn_apply;
            Button btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.btn_reset;
            Button btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.language_spinner;
            Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
            if (languageSpinner == null) {
                break missingId;
            }

            id = R.id.specialization_spinner;
            Spinner specializationSpinner = ViewBindings.findChildViewById(rootView, id);
            if (specializationSpinner == null) {
                break missingId;
            }

            // Reached once all six views are non-null. The cast happens last, so a root of the
            // wrong type fails with ClassCastException after the lookups.
            return new FragmentConsultFilterBinding((FrameLayout) rootView, areaSpinner, backImage,
                    btnApply, btnReset, languageSpinner, specializationSpinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
