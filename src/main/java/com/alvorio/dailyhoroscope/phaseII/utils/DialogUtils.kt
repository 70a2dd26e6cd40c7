/*
 * Shows the app's dialogs from a caller's Context: a logout or account-deletion confirmation, a
 * Google link prompt, a spinner date picker, the Google sign-in launch with its progress dialog,
 * and an indefinite snackbar. Button handling goes to listener objects built from the context or
 * dialog. showDatePicker casts the context to DatePickerDialogs.DatePickerListener and
 * signInWithGoogle casts it to Activity, so any other context throws ClassCastException.
 */
package com.alvorio.dailyhoroscope.phaseII.utils

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.alvorio.dailyhoroscope.data.customDatePicker.DatePickerDialogs
import com.alvorio.dailyhoroscope.data.customDatePicker.SpinnerDatePickerDialogBuilder
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.snackbar.Snackbar

object DialogUtils {

    @JvmField
    var progressDialog: ProgressDialog? = null

    /**
     * fromLogout picks either the logout or the account-deletion title and message. The continue
     * button's LogoutClickListener receives the same flag. Touches outside the dialog do not
     * dismiss it.
     */
    @JvmStatic
    fun showLogoutDialog(context: Context, fromLogout: Boolean) {
        var title = context.getString(R.string.txt_logout_dialog_title)
        var message = context.getString(R.string.txt_logout_dialog_desc)
        if (!fromLogout) {
            title = context.getString(R.string.txt_account_deletion_dialog_title)
            message = context.getString(R.string.txt_delete_account_warning)
        }

        val builder1 = AlertDialog.Builder(context)
        builder1.setMessage(message)
        builder1.setTitle(title)
        builder1.setPositiveButton(
            context.getString(R.string.continue_txt),
            LogoutClickListener(context, fromLogout)
        )
        builder1.setNegativeButton(context.getString(R.string.cancel), DismissClickListener())
        val alert11 = builder1.create()
        alert11.setCanceledOnTouchOutside(false)
        alert11.show()
    }

    @JvmStatic
    fun showGoogleLinkDialog(context: Context, isForOrder: Boolean) {
        val dialog = Dialog(context)
        // A transparent window lets the layout's own background show instead of the default dialog
        // frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.google_link_dialog)
        if (isForOrder) {
            dialog.findViewById<TextView>(com.razorpay.R.id.message)!!
                .setText(R.string.your_order_google_login_txt)
        }
        val signButton = dialog.findViewById<Button>(R.id.btnsignin)!!
        // Clearing the transformation keeps the label in its resource casing instead of theme
        // capitalisation.
        signButton.setTransformationMethod(null)
        signButton.setOnClickListener(DialogCloseClickListener(context, dialog))
        dialog.show()
    }

    @JvmStatic
    fun showDatePicker(context: Context, year: Int, month: Int, day: Int) {
        // Dates after StaticMethods.getDate() cannot be picked, and the chosen date is sent to the
        // context as the listener.
        SpinnerDatePickerDialogBuilder()
            .context(context)
            .callback(context as DatePickerDialogs.DatePickerListener)
            .spinnerTheme(R.style.DatePickerSpinner)
            .defaultDate(year, month, day)
            .maxDate(StaticMethods.getDate())
            .build()
            .show()
    }

    @JvmStatic
    fun signInWithGoogle(context: Context) {
        if (StaticMethods.isNetworkAvailable(context)) {
            // Storing the progress dialog on StaticMethods keeps it reachable after this method
            // returns.
            StaticMethods.progressDialogGoogleLink = ProgressDialog(context)
            StaticMethods.progressDialogGoogleLink.setCanceledOnTouchOutside(false)
            StaticMethods.progressDialogGoogleLink.setCancelable(true)
            StaticMethods.progressDialogGoogleLink.setMessage(context.getString(R.string.please_wait_google_sync))

            var pd = StaticMethods.progressDialogGoogleLink
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getResources().getString(R.string.google_auth_client_id))
                .requestEmail()
                .build()

            val mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
            mGoogleSignInClient.signOut()
            val signInIntent = mGoogleSignInClient.signInIntent
            val activity = context as Activity
            if (pd == null) {
                pd = ProgressDialog(context)
                pd.setCanceledOnTouchOutside(false)
                pd.setCancelable(true)
                pd.setMessage(context.getString(R.string.please_wait_google_sync))
            }

            // Skipping a finishing activity avoids attaching a window to it, and an
            // already-visible dialog is not shown twice.
            if (!activity.isFinishing && !pd.isShowing) {
                pd.show()
            }

            // The result arrives in this activity's onActivityResult under request code 9001.
            activity.startActivityForResult(signInIntent, 9001)

        } else {
            // Offline, this needs LauncherActivity's instance to exist in order to reach its root
            // view.
            StaticMethods.retry(context, LauncherActivity.getInstance().binding.root)
        }
    }

    @JvmStatic
    fun showSnackbar(context: Context, snackBarMessage: String, view: View) {
        // An empty message shows nothing. Otherwise the snackbar stays up until its Ok action or
        // some other dismissal.
        if (snackBarMessage != "") {
            val snackBar = Snackbar.make(
                view,
                snackBarMessage, Snackbar.LENGTH_INDEFINITE
            )
            snackBar.setActionTextColor(ContextCompat.getColor(context, R.color.white))
            snackBar.setAction("Ok", DialogUtilsClickListener())
            val messageView = snackBar.view.findViewById<TextView>(R.id.snackbar_text)!!
            messageView.maxLines = 5;  // show multiple line
            snackBar.show()
        }
    }
}
