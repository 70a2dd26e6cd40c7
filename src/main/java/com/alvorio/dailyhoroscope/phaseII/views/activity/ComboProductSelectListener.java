/*
 * Callback that receives one ComboProductDetails when a combo product is selected.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface ComboProductSelectListener {
    void onComboProductSelected(ComboProductDetails comboProductDetails);
}
