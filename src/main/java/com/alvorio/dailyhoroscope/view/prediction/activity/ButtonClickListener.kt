/*
 * Handles clicks for more than one screen, choosing its behavior from the integer type fixed at
 * construction and casting the untyped target to match. Type 0 saves the settings phone entry: it
 * unchecks the phone switch and, for a ten-character number, stores the WhatsApp flag and the
 * number in shared preferences, otherwise showing an error snackbar. Type 1 starts a numerology
 * subscription purchase on YourTodayFragment, and any other type passes the target to Bank.q.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment
import com.alvorio.freehoroscope.astrology.R
import com.google.android.material.snackbar.Snackbar
import com.payu.custombrowser.Bank

internal class ButtonClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val activity = target as SettingsActivity
                val phoneSwitch: SwitchCompat = activity.phoneSwitch
                // Runs before validation, so the switch ends unchecked even when nothing is saved.
                phoneSwitch.isChecked = false
                val whatsAppPermission = if (activity.whatsappCheckBox.isChecked) "Y" else "N"
                // A 9-character entry, for example, fails the length test, so only the snackbar
                // appears and no preference changes.
                if (!activity.phoneEditText.text.equals("") && activity.phoneEditText.text.length == 10) {
                    if (whatsAppPermission == "Y")
                        SharedPreferenceMethods.setBoolean(activity, "is_whatsapp_permission_enabled", true)
                    else
                        SharedPreferenceMethods.setBoolean(activity, "is_whatsapp_permission_enabled", false)
                    val s = activity.phoneEditText.text.toString()
                    SharedPreferenceMethods.setToSharedPreference(activity, "phoneNumber", s)
                } else {
                    val snackBar: Snackbar = activity.scrollView.let {
                        Snackbar.make(
                            it,
                            activity.resources.getString(R.string.mobile_err),
                            Snackbar.LENGTH_LONG)
                    }
                    snackBar.show()
                }
            }
            1 -> {
                val fragment = target as YourTodayFragment
                fragment.onPurchaseClick(
                    "numerology", "Numerology Subscription",
                    "subs")
            }
            else -> Bank.q(target as Bank)
        }
    }
}
