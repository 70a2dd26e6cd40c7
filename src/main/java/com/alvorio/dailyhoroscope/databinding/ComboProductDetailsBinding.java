/*
 * Wraps an already inflated combo product card rooted at a ConstraintLayout and exposes its
 * view-sample button, tag image, rating row, product list and ten text views as final fields. bind
 * walks the required child IDs in a fixed order, keeps the ones that have fields and only checks
 * that the rest exist. If any lookup comes back null, it throws a NullPointerException naming that
 * ID; on success every field is non-null. It has no inflate method and does not implement
 * ViewBinding, so its root is read from the rootView field, typed as a plain View.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

public final class ComboProductDetailsBinding {
    public final Button btnViewSample;
    public final ImageView imgTag;
    public final LinearLayout ratingLayout;
    public final RecyclerView recyclerViewComboProduct;
    /**
     * Holds the ConstraintLayout passed to bind, widened to View, so callers that need
     * ConstraintLayout methods must cast it back.
     */
    public final View rootView;
    public final TextView txtActualPrice;
    public final TextView txtDescription;
    public final TextView txtDiscountPercentage;
    public final TextView txtIncluded;
    public final TextView txtLanguages;
    public final TextView txtPrice;
    public final TextView txtPurchaseCount;
    public final TextView txtRating;
    public final TextView txtRatingValue;
    public final TextView txtReportName;

    /**
     * The ten TextView parameters map in order onto the text fields from txtActualPrice to
     * txtReportName. Because all share one type, swapping two arguments would compile and silently
     * attach the wrong view to a field.
     */
    public ComboProductDetailsBinding(ConstraintLayout constraintLayout, Button button, ImageView imageView, LinearLayout linearLayout, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10) {
        this.rootView = constraintLayout;
        this.btnViewSample = button;
        this.imgTag = imageView;
        this.ratingLayout = linearLayout;
        this.recyclerViewComboProduct = recyclerView;
        this.txtActualPrice = textView;
        this.txtDescription = textView2;
        this.txtDiscountPercentage = textView3;
        this.txtIncluded = textView4;
        this.txtLanguages = textView5;
        this.txtPrice = textView6;
        this.txtPurchaseCount = textView7;
        this.txtRating = textView8;
        this.txtRatingValue = textView9;
        this.txtReportName = textView10;
    }

    /**
     * The passed view is both where the search starts and the object stored as rootView;
     * ViewBindings.findChildViewById searches its descendants, not the view itself.
     */
    public static ComboProductDetailsBinding bind(ConstraintLayout view) {
        // i is updated to each ID just before its lookup, so when the nested checks fall through
        // to the throw it still holds the ID that failed.
        int i = R.id.btnviewsample;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btnviewsample);
        if (button != null) {
            i = R.id.headview;
            // headview is only confirmed to exist; its reference is dropped because no field holds
            // it.
            if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.headview)) != null) {
                i = R.id.imgtag;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imgtag);
                if (imageView != null) {
                    i = R.id.pricelayout;
                    // pricelayout and, further down, txtavailable are likewise only checked, so
                    // the card must contain them even though the binding never exposes them.
                    if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.pricelayout)) != null) {
                        i = R.id.ratinglayout;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ratinglayout);
                        if (linearLayout != null) {
                            i = R.id.recycler_view_combo_product;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view_combo_product);
                            if (recyclerView != null) {
                                i = R.id.txtactualprice;
                                // Lookups run in alphabetical ID order, so when several views are
                                // missing the exception names the one that sorts first.
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txtactualprice);
                                if (textView != null) {
                                    i = R.id.txtavailable;
                                    if (((TextView) ViewBindings.findChildViewById(view, R.id.txtavailable)) != null) {
                                        i = R.id.txtdescription;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.txtdescription);
                                        if (textView2 != null) {
                                            i = R.id.txtdiscountpercentage;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.txtdiscountpercentage);
                                            if (textView3 != null) {
                                                i = R.id.txtincluded;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.txtincluded);
                                                if (textView4 != null) {
                                                    i = R.id.txtlanguages;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.txtlanguages);
                                                    if (textView5 != null) {
                                                        i = R.id.txtprice;
                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.txtprice);
                                                        if (textView6 != null) {
                                                            i = R.id.txtpurchasecount;
                                                            TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.txtpurchasecount);
                                                            if (textView7 != null) {
                                                                i = R.id.txtrating;
                                                                TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.txtrating);
                                                                if (textView8 != null) {
                                                                    i = R.id.txtratingvalue;
                                                                    TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.txtratingvalue);
                                                                    if (textView9 != null) {
                                                                        i = R.id.txtreportname;
                                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.txtreportname);
                                                                        if (textView10 != null) {
                                                                            // Reached only when all seventeen lookups succeeded:
                                                                            // fourteen views are kept and three were only
                                                                            // checked.
                                                                            return new ComboProductDetailsBinding(view, button, imageView, linearLayout, recyclerView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a card whose layout lacks txtrating fails here with a message ending in
        // that ID's full resource name. A child with a listed ID but an unexpected class would
        // instead fail earlier, at its cast, with ClassCastException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
