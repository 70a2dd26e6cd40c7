/*
 * Inflates the dialog_add_review layout without a parent and looks up five required child views by
 * id, keeping four of them and the LinearLayout root in public final fields. inflate either
 * returns a binding with every field non-null or stops at the first id it cannot find and throws a
 * NullPointerException naming that id.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AddReviewDialogBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppCompatButton btnSubmit;

  public final ImageView imgClose;

  public final RatingBar ratingBar;

  public final TextInputEditText txtfeedback;

  public AddReviewDialogBinding(LinearLayout rootView,
      AppCompatButton btnSubmit, ImageView imgClose, RatingBar ratingBar,
      TextInputEditText txtfeedback) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.imgClose = imgClose;
    this.ratingBar = ratingBar;
    this.txtfeedback = txtfeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Callers get the root through getRoot and must add it to a dialog or container themselves,
   * since it is inflated detached.
   */
  public static AddReviewDialogBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the view unattached, and no parent layout
    // params are applied to the root element.
    View rootView = inflater.inflate(R.layout.dialog_add_review, null, false);
    int id;
    // Each step writes its id into id before the lookup, so a break leaves id holding exactly the
    // view that failed, which the code after the block turns into a name.
    missingId: {
      id = R.id.btn_submit;
      AppCompatButton btnSubmit = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // The iquery TextInputLayout must be present or inflate fails, but no field keeps it.
      id = R.id.iquery;
      TextInputLayout iquery = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (iquery == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.txtfeedback;
      TextInputEditText txtfeedback = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (txtfeedback == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new AddReviewDialogBinding((LinearLayout) rootView, btnSubmit, imgClose, ratingBar,
          txtfeedback);
    }
    // getResourceName gives the "package:type/entry" form, so the message names the layout id
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
