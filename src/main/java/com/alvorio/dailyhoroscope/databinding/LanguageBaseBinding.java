package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.phaseII.model.LanguageResponse;

/**
 * Base for a language item binding: a card, two text views and the last language set.
 */
public abstract class LanguageBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public final CardView cardView;

  public final TextView textLabel;

  public final TextView textView;

  public LanguageResponse mLanguage;

  /**
   * Parameter order differs from field order: root, label, text, card, then the component. Callers
   * must follow it.
   */
  public LanguageBaseBinding(View _root, TextView textLabel, TextView textView,
      CardView cardView, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.cardView = cardView;
    this.textLabel = textLabel;
    this.textView = textView;
  }

  public abstract void setLanguage(LanguageResponse language);
}
