package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.phaseII.model.LanguageResponse;
import com.alvorio.freehoroscope.astrology.R;

/**
 * Base for a language item binding: a card, two text views and the last language set.
 */
public abstract class LanguageBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public final CardView cardView;

  public final TextView titleText;

  public final TextView descriptionText;

  public LanguageResponse mLanguage;

  /**
   * Parameter order differs from field order: root, label, text, card, then the component. Callers
   * must follow it.
   */
  public LanguageBaseBinding(View _root, TextView titleText, TextView descriptionText,
      CardView cardView, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.cardView = cardView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  public abstract void setLanguage(LanguageResponse language);

  /**
   * Inflates adapter_language_item; DataBindingUtil hands the view to the app's mapper.
   */
  @NonNull
  public static LanguageBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.adapter_language_item, parent,
            attachToParent);
  }
}
