/*
 * Binds an already inflated view tree with a ConstraintLayout root by checking fifteen child ids
 * in a fixed order and keeping thirteen of those views in public final fields. Unlike the dialog
 * bindings here, it implements no ViewBinding interface and offers no inflate, so the caller
 * inflates the layout and then passes its root to bind. bind returns only when every id resolves;
 * otherwise it throws a NullPointerException naming the first missing one. The img_brand_layout
 * and reviewlayout views are required but not kept.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

public final class BrandDetailBinding {
  /**
   * Declared as View although constructor and bind only accept a ConstraintLayout, so callers must
   * cast to reach ConstraintLayout methods.
   */
  public final View rootView;

  /**
   * Looked up under brand_recycler_view but typed as a HorizontalScrollView, so it takes child
   * views rather than an adapter.
   */
  public final HorizontalScrollView brandRecyclerView;

  /**
   * Also a HorizontalScrollView, found under featured_list_view.
   */
  public final HorizontalScrollView featuredListView;

  public final LinearLayout imgBrandRow1;

  public final LinearLayout imgBrandRow2;

  public final LinearLayout imgFeaturedUrl;

  /**
   * Unlike the two fields above, this and testmonialRecyclerView are real RecyclerViews and need
   * an adapter and layout manager from the caller.
   */
  public final RecyclerView reviewRecyclerView;

  public final RecyclerView testmonialRecyclerView;

  public final TextView txtaddreview;

  public final TextView txtalsofeatureheading;

  public final TextView txtbranddescription;

  public final TextView txtbrandheading;

  public final TextView txtreviewheading;

  public final TextView txttestmonialheading;

  /**
   * The constructor performs no checks, so a direct caller can store null views; bind is the path
   * that guarantees each field is non-null.
   */
  public BrandDetailBinding(ConstraintLayout rootView,
      HorizontalScrollView brandRecyclerView, HorizontalScrollView featuredListView,
      LinearLayout imgBrandRow1, LinearLayout imgBrandRow2, LinearLayout imgFeaturedUrl,
      RecyclerView reviewRecyclerView, RecyclerView testmonialRecyclerView,
      TextView txtaddreview, TextView txtalsofeatureheading, TextView txtbranddescription,
      TextView txtbrandheading, TextView txtreviewheading,
      TextView txttestmonialheading) {
    this.rootView = rootView;
    this.brandRecyclerView = brandRecyclerView;
    this.featuredListView = featuredListView;
    this.imgBrandRow1 = imgBrandRow1;
    this.imgBrandRow2 = imgBrandRow2;
    this.imgFeaturedUrl = imgFeaturedUrl;
    this.reviewRecyclerView = reviewRecyclerView;
    this.testmonialRecyclerView = testmonialRecyclerView;
    this.txtaddreview = txtaddreview;
    this.txtalsofeatureheading = txtalsofeatureheading;
    this.txtbranddescription = txtbranddescription;
    this.txtbrandheading = txtbrandheading;
    this.txtreviewheading = txtreviewheading;
    this.txttestmonialheading = txttestmonialheading;
  }

  /**
   * The lookups run in the order below, so when several ids are absent the exception reports only
   * the earliest one, for example brand_recycler_view before txtaddreview.
   */
  public static BrandDetailBinding bind(ConstraintLayout rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and falling
    // through to the exception with id still set to the failed view.
    missingId: {
      id = R.id.brand_recycler_view;
      HorizontalScrollView brandRecyclerView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (brandRecyclerView == null) {
        break missingId;
      }

      id = R.id.featured_list_view;
      HorizontalScrollView featuredListView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (featuredListView == null) {
        break missingId;
      }

      // img_brand_layout must exist for bind to succeed, yet it is dropped after the check.
      id = R.id.img_brand_layout;
      LinearLayout imgBrandLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (imgBrandLayout == null) {
        break missingId;
      }

      id = R.id.img_brand_row1;
      LinearLayout imgBrandRow1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (imgBrandRow1 == null) {
        break missingId;
      }

      id = R.id.img_brand_row2;
      LinearLayout imgBrandRow2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (imgBrandRow2 == null) {
        break missingId;
      }

      id = R.id.img_featured_url;
      LinearLayout imgFeaturedUrl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (imgFeaturedUrl == null) {
        break missingId;
      }

      id = R.id.review_recycler_view;
      RecyclerView reviewRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (reviewRecyclerView == null) {
        break missingId;
      }

      // reviewlayout is likewise required but not passed to the constructor.
      id = R.id.reviewlayout;
      LinearLayout reviewlayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (reviewlayout == null) {
        break missingId;
      }

      id = R.id.testmonial_recycler_view;
      RecyclerView testmonialRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (testmonialRecyclerView == null) {
        break missingId;
      }

      id = R.id.txtaddreview;
      TextView txtaddreview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtaddreview == null) {
        break missingId;
      }

      id = R.id.txtalsofeatureheading;
      TextView txtalsofeatureheading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtalsofeatureheading == null) {
        break missingId;
      }

      id = R.id.txtbranddescription;
      TextView txtbranddescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtbranddescription == null) {
        break missingId;
      }

      id = R.id.txtbrandheading;
      TextView txtbrandheading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtbrandheading == null) {
        break missingId;
      }

      id = R.id.txtreviewheading;
      TextView txtreviewheading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtreviewheading == null) {
        break missingId;
      }

      id = R.id.txttestmonialheading;
      TextView txttestmonialheading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txttestmonialheading == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly, since several
      // neighbours share a type and a swap would still compile.
      return new BrandDetailBinding(rootView, brandRecyclerView,
          featuredListView, imgBrandRow1, imgBrandRow2, imgFeaturedUrl,
          reviewRecyclerView, testmonialRecyclerView, txtaddreview,
          txtalsofeatureheading, txtbranddescription, txtbrandheading, txtreviewheading,
          txttestmonialheading);
    }
    // Reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
