/*
 * On a click, profile type "SM" opens ChooseCompatibilityProfileActivity, and any other type, null
 * included, starts a purchase through the page. The dialog is then dismissed; any exception, such
 * as from a null page or dialog, is printed and swallowed.
 */
package com.alvorio.dailyhoroscope.blog

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChooseCompatibilityProfileActivity

class CompatibilityClickListener(
    private val dialog: Dialog?,
    private val page: BlogDetailsPage?,
    private val profileType: String?
) : View.OnClickListener{
    override fun onClick(v: View) {

        try {
            if (profileType == "SM") {
                page!!.startActivity(Intent(page, ChooseCompatibilityProfileActivity::class.java))
            } else {
                page!!.price
                page.startPurchase(profileType, v)
            }
            // Reached only when the branch above did not throw, so a failure leaves the dialog
            // open.
            dialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
