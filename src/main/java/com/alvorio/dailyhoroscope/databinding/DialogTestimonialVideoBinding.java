/*
 * Binds the testimonial video dialog: a CardView holding a close image, a YouTubePlayerView from
 * the android-youtube-player library and a title. inflate creates dialog_testimonial_video
 * detached and checks headview, img_close, testimonial_video and txttitle in that order. When all
 * four are present, it returns the binding with the root, close image, player and title; otherwise
 * it throws a NullPointerException naming the first missing ID.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class DialogTestimonialVideoBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;
    @NonNull
    public final ImageView imgClose;
    /**
     * Typed as the library's player view so callers can use its API directly; this class only
     * stores it.
     */
    @NonNull
    public final YouTubePlayerView testimonialVideo;
    @NonNull
    public final TextView txtTitle;

    /**
     * Stores the views as given; no null checks run here.
     */
    public DialogTestimonialVideoBinding(@NonNull CardView rootView, @NonNull ImageView imgClose,
                                         @NonNull YouTubePlayerView testimonialVideo,
                                         @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.testimonialVideo = testimonialVideo;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTestimonialVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent passed, the card's layout_ attributes stay unresolved until the caller
        // attaches getRoot().
        View rootView = inflater.inflate(R.layout.dialog_testimonial_video, null, false);
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.headview;
            ConstraintLayout headview = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (headview == null) {
                break missingId;
            }

            id = R.id.img_close;
            ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.testimonial_video;
            YouTubePlayerView testimonialVideo = (YouTubePlayerView) ViewBindings.findChildViewById(rootView, id);
            if (testimonialVideo == null) {
                break missingId;
            }

            id = R.id.txttitle;
            TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root is cast to CardView only after all four lookups succeed; any other root
            // type throws ClassCastException here.
            return new DialogTestimonialVideoBinding((CardView) rootView, imgClose, testimonialVideo,
                    txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
