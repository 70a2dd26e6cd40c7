/*
 * Click listener that ignores every click.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
  public NoOpClickListener() {
  }

  @Override
  public final void onClick(View view) {
  }
}
