/*
 * Builds the view holder for the splash screen. inflate creates the layout without a parent, and
 * bind looks up the title, prediction and version texts below the root. bind throws on the first
 * id it cannot find. The splashLayout field needs no lookup: bind casts the root itself and passes
 * it twice, so rootView and splashLayout are one object.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the splash screen (activity_splash). The root LinearLayout is also the splashLayout
 * field, whose background the splash animation changes.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView appTitle;
    @NonNull
    public final LinearLayout splashLayout;
    @NonNull
    public final AppCompatTextView tvPrediction;
    @NonNull
    public final AppCompatTextView tvVersion;

    /**
     * splashLayout is a separate argument, so a direct caller could pass a view other than the
     * root. Only bind ties it to rootView.
     */
    public ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull TextView appTitle,
                                 @NonNull LinearLayout splashLayout,
                                 @NonNull AppCompatTextView tvPrediction,
                                 @NonNull AppCompatTextView tvVersion) {
        this.rootView = rootView;
        this.appTitle = appTitle;
        this.splashLayout = splashLayout;
        this.tvPrediction = tvPrediction;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent leaves the root unattached. The activity must add getRoot() itself.
        return bind(inflater.inflate(R.layout.activity_splash, null, false));
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // id is set before each lookup, so after a break it names the failing view. app_title is
        // checked first, so a root that is not a ViewGroup, where every lookup returns null, is
        // reported as app_title.
        missingId: {
            id = R.id.app_title;
            TextView appTitle = ViewBindings.findChildViewById(rootView, id);
            if (appTitle == null) {
                break missingId;
            }

            id = R.id.tv_prediction;
            AppCompatTextView tvPrediction = ViewBindings.findChildViewById(rootView, id);
            if (tvPrediction == null) {
                break missingId;
            }

            id = R.id.tv_version;
            AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // splashLayout is the root, so it can never be the id reported as missing.
            LinearLayout splashLayout = (LinearLayout) rootView;
            return new ActivitySplashBinding((LinearLayout) rootView, appTitle, splashLayout,
                    tvPrediction, tvVersion);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
