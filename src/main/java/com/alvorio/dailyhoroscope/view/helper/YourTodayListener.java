package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;

/**
 * The view side of the today screen that YourTodayPresenter drives: progress, errors, and the
 * in-depth purchase dialog built from a product's features.
 */
public interface YourTodayListener {
    void showProgressWindow(Context context);

    void dismissProgressWindow(Context context);

    void showError();

    void getProductDetails(String productId);

    void showInDepthPurchaseDialog(String productId, String productJson, String title);
}
