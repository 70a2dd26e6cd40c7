package com.alvorio.dailyhoroscope.phaseII.views.activity;

/**
 * Injects dependencies into a ShippingDetailsActivity.
 */
public interface ShippingDetailsInjector {
  public void inject(ShippingDetailsActivity activity);
}
