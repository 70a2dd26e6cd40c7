/*
 * Dialog button handler that wipes local account data and restarts the app at the language screen.
 * It calls a library routine, clears preferences, deletes the app database, the purchase rows and
 * the reports, and rewrites two flags. It then launches ChangeLanguageActivity on a fresh task.
 * All steps share one try, so any failure stops the remaining steps and only prints a trace.
 */
package com.alvorio.dailyhoroscope.phaseII.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.database.PurchaseHistoryDbHelper;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChangeLanguageActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;

public final class DeleteAccountClickListener implements DialogInterface.OnClickListener {

    public final Context context;


    /**
     * The launcher activity is kept as the Context for every step, including startActivity.
     */
    public DeleteAccountClickListener(LauncherActivity launcherActivity) {
        this.context = launcherActivity;
    }

    @Override 
    public final void onClick(DialogInterface dialog, int i) {

            Context context = this.context;
            DialogUtils dialogUtils = DialogUtils.INSTANCE;
            try {
                com.moengage.core.b.a.getClass();
                com.moengage.core.b.a(context);

                AppUtils.INSTANCE.getClass();
                AppUtils.clearAllPreferences(context);
                SQLiteOpenHelper dbHelper = PurchaseHistoryDbHelper.getInstance(context);
                DatabaseHandler.getInstance(context).deleteAppDatabase(context);
                // A null where clause deletes every row of purchase_history.
                dbHelper.getWritableDatabase().delete("purchase_history", null, null);
                AppUtils.deleteReports(context);
                // These flags are written after clearAllPreferences so that the clear does not
                // wipe them.
                SharedPreferenceMethods.setBoolean(context, "talkToAstrologerVisibility", true);
                SharedPreferenceMethods.setBoolean(context, "isAccountDeleted", false);

                // Restart on a fresh task, clearing the existing back stack
                Intent intent = new Intent(context, ChangeLanguageActivity.class);
                intent.setFlags(268468224);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
