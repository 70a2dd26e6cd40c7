package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.appcompat.app.AlertDialog
import com.alvorio.dailyhoroscope.phaseII.utils.DeleteAccountClickListener
import com.alvorio.freehoroscope.astrology.R

/**
 * Tells the user that the account was deleted (flag "isAccountDeleted" or a notification with
 * category_id 100). The only way on is OK, which wipes the local data and restarts the app
 * (DeleteAccountClickListener).
 */
fun showOkDialog(activity: LauncherActivity) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.txt_account_deletion_dialog_title)
        .setMessage(R.string.txt_account_deleted)
        .setCancelable(false)
        .setPositiveButton(R.string.ok, DeleteAccountClickListener(activity))
        .show()
}
