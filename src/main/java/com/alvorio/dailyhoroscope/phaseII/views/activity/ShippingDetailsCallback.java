/*
 * Declares one method, onShippingDetailsReady, that receives the ShippingDetailsActivity involved.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface ShippingDetailsCallback {
  public void onShippingDetailsReady(ShippingDetailsActivity activity);
}
