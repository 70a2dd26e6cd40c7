/*
 * Single-method interface: onAction takes no arguments and returns nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface PdfViewActivityInjector {
    void onAction();
}
