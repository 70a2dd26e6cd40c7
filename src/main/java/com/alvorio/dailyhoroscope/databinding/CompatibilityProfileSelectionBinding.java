/*
 * Builds the view holder for the compatibility profile screen, outside its two profile panels.
 * inflate creates the layout with no parent. bind finds the check button, the language and style
 * spinners, the progress bar and the toolbar below the LinearLayout root. bind throws instead of
 * returning a partial binding, so every field of a returned binding is set.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the compatibility profile screen (compatibility_profile_selection) outside the two
 * profile panels, which BoyProfileBinding and GirlProfileBinding bind.
 */
public final class CompatibilityProfileSelectionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button checkButton;
    @NonNull
    public final Spinner languageSpinner;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Spinner styleSpinner;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Stores the root and the five views as passed. No lookup or check happens here, so only bind
     * guarantees that the fields are present.
     */
    public CompatibilityProfileSelectionBinding(@NonNull LinearLayout rootView,
                                                @NonNull Button checkButton,
                                                @NonNull Spinner languageSpinner,
                                                @NonNull ProgressBar progressBar,
                                                @NonNull Spinner styleSpinner,
                                                @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.checkButton = checkButton;
        this.languageSpinner = languageSpinner;
        this.progressBar = progressBar;
        this.styleSpinner = styleSpinner;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompatibilityProfileSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent leaves the inflated root unattached. The caller must add getRoot()
        // itself.
        return bind(inflater.inflate(R.layout.compatibility_profile_selection, null, false));
    }

    @NonNull
    public static CompatibilityProfileSelectionBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // id is set before each lookup, so after a break it holds the failing id. The order of the
        // checks decides which missing view is named when several are absent.
        missingId: {
            // The field is checkButton, but the layout id is checkcompampatibilitybtn. The layout
            // must keep this exact id, or bind throws here.
            id = R.id.checkcompampatibilitybtn;
            Button checkButton = ViewBindings.findChildViewById(rootView, id);
            if (checkButton == null) {
                break missingId;
            }

            id = R.id.language_spinner;
            // This class sets no adapter on either spinner. The caller must supply their entries.
            Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
            if (languageSpinner == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.style_spinner;
            Spinner styleSpinner = ViewBindings.findChildViewById(rootView, id);
            if (styleSpinner == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other root throws
            // ClassCastException.
            return new CompatibilityProfileSelectionBinding((LinearLayout) rootView, checkButton,
                    languageSpinner, progressBar, styleSpinner, toolbar);
        }
        // Reached only through a break. getResourceName yields package:id/entry, for example
        // ending in id/style_spinner.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
