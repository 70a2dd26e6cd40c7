/*
 * Runs when a profile is chosen from a dialog. It dismisses the dialog, passes the chosen
 * profile's place JSON and id to CallCenterViewModel.updateProfileDetails with the request type,
 * language and section id, and shows the returned items in adapter row targetId. The progress bar
 * is shown and hidden within the same call.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities

import android.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.CallCenterViewModel

class ProfileItemClickListener(
    private val dialog: AlertDialog,
    private val cart: CallCenterCart,
    private val userVarients: List<UserVarients>,
    private val requestType: String,
    private val language: String,
    private val sectionId: Int,
    private val targetId: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(arg0: AdapterView<*>?, v: View?, itemindex: Int, i: Long) {
        dialog.dismiss()
        cart.progressBar?.visibility = View.VISIBLE
        var userTemp = userVarients[itemindex].userPlaceJson
        // Unlike the prediction listener, the place JSON is passed on unchanged for every request
        // type.
        val callCenterResponse = CallCenterViewModel.updateProfileDetails(
            cart,
            requestType,
            userTemp,
            userVarients[itemindex].userId.toString(),
            cart.databaseHandler,
            language, sectionId
        )
        // Elements of the response that are not CallCenterItem are dropped before the adapter sees
        // them.
        cart.cartAdapter.updateItem(targetId, callCenterResponse.filterIsInstance<CallCenterItem>())
        cart.progressBar?.visibility = View.GONE
    }

}
