/*
 * Binds an existing ConstraintLayout holding a play icon, a product image and a YouTubePlayerView,
 * throwing a NullPointerException naming the first missing id. It neither implements ViewBinding
 * nor inflates, so the caller inflates the layout and passes its root to bind.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ProductVideoBinding {
  /**
   * Declared as View though only a ConstraintLayout can be passed in, so using layout methods
   * needs a cast.
   */
  public final View rootView;

  public final ImageView imgPlay;

  public final ImageView productImage;

  public final YouTubePlayerView productVideo;

  public ProductVideoBinding(ConstraintLayout rootView, ImageView imgPlay,
      ImageView productImage, YouTubePlayerView productVideo) {
    this.rootView = rootView;
    this.imgPlay = imgPlay;
    this.productImage = productImage;
    this.productVideo = productVideo;
  }

  /**
   * Lookups run img_play, product_image, product_video; the first absent one ends the search.
   */
  public static ProductVideoBinding bind(ConstraintLayout rootView) {
    int id;
    missingId: {
      id = R.id.img_play;
      ImageView imgPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_video;
      // The cast needs the product_video view to be the androidyoutubeplayer YouTubePlayerView;
      // another type throws ClassCastException.
      YouTubePlayerView productVideo = (YouTubePlayerView) ViewBindings.findChildViewById(rootView, id);
      if (productVideo == null) {
        break missingId;
      }

      return new ProductVideoBinding(rootView, imgPlay, productImage,
          productVideo);
    }
    // Reached only after a break, with id still naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
