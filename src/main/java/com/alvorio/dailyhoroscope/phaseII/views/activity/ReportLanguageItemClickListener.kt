/*
 * List click handler that changes a cart item's report language. It closes the dialog, shows
 * progress and sends the new language to the view model. It then observes the update with
 * CartItemRefreshCallback for the item's position.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import com.alvorio.dailyhoroscope.model.CartDataModel
import org.json.JSONObject

class ReportLanguageItemClickListener(
    private val dialog:AlertDialog,
    private val activity: ProductCartActivity,
    private val cartData :CartDataModel,
    private val languages :List<*>,
    private val position:Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
        dialog.dismiss()
        activity.binding.progressBar.visibility = View.VISIBLE
        // A non-empty consultationData marks a combo item, whose JSON gets the full chosen name
        // under rptLang.
        val isCombo = (cartData.consultationData != "")
        val newLang: String
        var obj: JSONObject? = null
        if (isCombo) {
            obj = JSONObject(cartData.consultationData)
            newLang = languages[index] as String
            obj.put("rptLang",newLang)
        }else{
            // Plain items send the first three letters uppercased, so English becomes ENG; names
            // shorter than three characters throw.
            newLang = (languages[index] as String).substring(0,3).uppercase()
        }
        // For plain items obj stays null, so the third argument is the string "null".
        val response = activity.viewModel.
        updateReportLanguage(cartData.productId, newLang, obj.toString(), isCombo)
        val resultHandler = CartItemRefreshCallback(activity, position)
        response.observe(activity, ObserverFunctionAdapter(resultHandler))
    }
}
