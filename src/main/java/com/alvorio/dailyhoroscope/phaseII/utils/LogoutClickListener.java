/*
 * Dialog button handler that closes the confirming dialog, shows a progress dialog and then hands
 * off to AppUtils.logoutOrDeleteAccount with the stored deleteAccount flag. The progress message
 * is chosen from that flag. The progress dialog is kept in the static DialogUtils.progressDialog
 * field, which any code using DialogUtils can see.
 */
package com.alvorio.dailyhoroscope.phaseII.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alvorio.freehoroscope.astrology.R;

public final class LogoutClickListener implements DialogInterface.OnClickListener 
{
    public final boolean deleteAccount;
    public final Context context;

    public LogoutClickListener(Context context, boolean deleteAccount) 
    {
        this.context = context;
        this.deleteAccount = deleteAccount;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
        Context context = this.context;
        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        try 
        {
            dialog.dismiss();
            dialogUtils.getClass();
            String string = context.getResources().getString(R.string.txt_logout_progress);
            boolean deleteAccount = this.deleteAccount;
            if (!deleteAccount) 
            {
                string = context.getResources().getString(R.string.txt_account_deletion_progress);
            }
            DialogUtils.progressDialog = new ProgressDialog(context);
            // Shown with no title, not indeterminate, and cancelable. The next lines keep cancel
            // on back press but block cancel by touching outside.
            DialogUtils.progressDialog = ProgressDialog.show(context, null, string, false, true);
            Dialog dialog2 = DialogUtils.progressDialog;
            if (dialog2 == null) 
            {
                dialog2 = null;
            }
            dialog2.setCancelable(true);
            Dialog dialog3 = DialogUtils.progressDialog;
            (dialog3 != null ? dialog3 : null).setCanceledOnTouchOutside(false);
            AppUtils.INSTANCE.getClass();
            // Runs only once the progress dialog is up. If showing it throws, the catch prints the
            // trace and neither logout nor deletion starts.
            AppUtils.logoutOrDeleteAccount(context, deleteAccount);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
}
