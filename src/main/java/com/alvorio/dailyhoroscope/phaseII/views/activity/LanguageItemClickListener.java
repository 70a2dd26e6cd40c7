/*
 * Applies a language chosen from a list dialog: the dialog is dismissed, the activity's
 * languageChanged flag is set, and the entry at the clicked position in the product's available
 * languages goes into the profile menu label. The position indexes that list directly, so the
 * dialog must list languages in the same order.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialog dialog;
    public final ComboProductDetails activity;

    public LanguageItemClickListener(AlertDialog dialog, ComboProductDetails activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ComboProductDetails.Companion companion = ComboProductDetails.Companion;
        dialog.dismiss();
        activity.languageChanged = true;
        activity.profileMenuBinding.txtLanguageName.setText(activity.productResponse.getProduct_details().getAvailableLanguages().get(position));
    }
}
