/*
 * Binds an existing view tree with a ConstraintLayout root by finding the edt_username EditText
 * and exposing it as inputField. bind throws a NullPointerException naming the id when the field
 * is absent.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * The name step of the login screen: its input field (edt_username in activity_user_login), bound
 * on the root of LoginBinding2.
 */
public final class InputFieldBinding implements ViewBinding {
  public final View rootView;

  public final EditText inputField;

  public InputFieldBinding(ConstraintLayout rootView, EditText inputField) {
    this.rootView = rootView;
    this.inputField = inputField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldBinding bind(@NonNull View rootView) {
    int id = R.id.edt_username;
    // The generic findChildViewById infers EditText from the target, so a view of another type
    // under this id fails with ClassCastException at the assignment.
    EditText inputField = ViewBindings.findChildViewById(rootView, id);
    if (inputField == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast runs after the lookup, so a missing field is reported before a wrong root type
    // would be.
    return new InputFieldBinding((ConstraintLayout) rootView, inputField);
  }
}
