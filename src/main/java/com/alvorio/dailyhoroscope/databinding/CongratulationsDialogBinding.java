/*
 * Inflates congratulations_dialog, requires four child views and keeps three of them with the
 * LinearLayout root, throwing a NullPointerException that names the first missing id. The message
 * and title ids are read from com.razorpay.R rather than the app's R, so those lookups succeed
 * only when those values match the ids carried by the inflated views.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

public final class CongratulationsDialogBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView message;

  public final AppCompatButton readBtn;

  public final TextView title;

  public CongratulationsDialogBinding(LinearLayout rootView, TextView message,
      AppCompatButton readBtn, TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.readBtn = readBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view is inflated without a parent, so the caller must place getRoot into a dialog.
   */
  public static CongratulationsDialogBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.congratulations_dialog, null, false);
    int id;
    // Each failed lookup breaks here with id naming that view, skipping the return.
    missingId: {
      id = com.razorpay.R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.read_btn;
      AppCompatButton readBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (readBtn == null) {
        break missingId;
      }

      // svTextFields must exist for inflate to succeed, though no field keeps it.
      id = R.id.svTextFields;
      ScrollView svTextFields = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svTextFields == null) {
        break missingId;
      }

      id = com.razorpay.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new CongratulationsDialogBinding((LinearLayout) rootView, message, readBtn, title);
    }
    // getResourceName turns the failed numeric id into its "package:type/entry" name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
