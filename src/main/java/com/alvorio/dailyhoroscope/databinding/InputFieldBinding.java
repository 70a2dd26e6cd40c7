package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Has no bind or inflate. Callers supply both views directly.
 */
public final class InputFieldBinding {
  public final View rootView;

  public final EditText inputField;

  public InputFieldBinding(ConstraintLayout rootView, EditText inputField) {
    this.rootView = rootView;
    this.inputField = inputField;
  }
}
