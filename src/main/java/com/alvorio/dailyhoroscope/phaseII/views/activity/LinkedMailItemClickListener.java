package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;
import com.alvorio.freehoroscope.astrology.R;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * The chosen address is looked up in activity.linkedEmails as a whole address. When it is found,
 * a snackbar shows and the dialog stays open.
 */
public final class LinkedMailItemClickListener implements AdapterView.OnItemClickListener {
    public final YourOrdersHelpActivity activity;
    public final List<String> emails;
    public final AlertDialog dialog;

    public LinkedMailItemClickListener(YourOrdersHelpActivity activity, List<String> emails, AlertDialog dialog) {
        this.activity = activity;
        this.emails = emails;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // linkedEmails is a JSON array, so the quoted address matches only a whole entry.
        if (StringsKt.contains(activity.linkedEmails, "\"" + emails.get(position) + "\"", false)) {
            DialogUtils.INSTANCE.showSnackbar(activity, activity.getString(R.string.err_linking_mail_linked), activity.binding.getRoot());
        } else {
            dialog.dismiss();
            // Only the other branch closes the dialog and hands the address to checkLinkedAccount.
            activity.checkLinkedAccount(emails.get(position));
        }
    }
}
