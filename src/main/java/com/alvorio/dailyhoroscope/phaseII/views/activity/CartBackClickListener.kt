/*
 * Handles two kinds of click, chosen by kind. 0 treats activity as a CartActivity and leaves the
 * cart. Any other value treats it as a YourTodayFragment and scrolls to its muhurtha section. For
 * the cart, the last sourceTags entry picks the destination: "CU" reloads and reopens
 * CouplesReportActivity. Anything else, including an empty list, reopens LauncherActivity with its
 * drawer flagged open, first storing isCompatibilityPurchase when the tag is "SM".
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.content.Intent
import android.view.View
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.view.prediction.activity.CouplesReportActivity
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment
import com.alvorio.freehoroscope.astrology.R

class CartBackClickListener(val activity: Any?, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val cartActivity = activity as CartActivity
                if (cartActivity.sourceTags.size != 0 && cartActivity.sourceTags.last() == "CU"){
                    CouplesReportActivity.reloadPage()
                    val intent = Intent(cartActivity, CouplesReportActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    cartActivity.startActivity(intent)
                }else{
                    if (cartActivity.sourceTags.size != 0 && cartActivity.sourceTags.last() == "SM") {
                        SharedPreferenceMethods.setBoolean(cartActivity, "isCompatibilityPurchase", true)
                    }
                    val intent = Intent(cartActivity, LauncherActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    LauncherActivity.getInstance().isDrawerOpen = true
                    cartActivity.startActivity(intent)
                }
                // The cart finishes on both paths, after the next screen has been started.
                cartActivity.finish()
                cartActivity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
            }
            else -> {
                val instance = (activity as YourTodayFragment)
                // No scroll happens while the summary shows the no-muhurtha message.
                if(!instance.muhurthaSummaryText.text.toString().equals(instance.resources.getString(R.string.you_have_no_muhurtha))) {
                    instance.scrollToView(instance.muhurthaLayout)
                }
            }
        }
    }
}
