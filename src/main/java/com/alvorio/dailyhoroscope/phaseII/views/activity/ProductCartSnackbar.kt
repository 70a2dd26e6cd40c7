/*
 * Shows a cart error as an indefinite Snackbar on the activity's main layout, in up to five text
 * lines, with a dark-red "Ok" action whose empty handler only dismisses it.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alvorio.freehoroscope.astrology.R
import com.google.android.material.snackbar.Snackbar

fun showCartError(
    activity: ProductCartActivity,
    error: String
) {
    // An empty message shows no Snackbar at all.
    if (error != "") {
        val snackBar =
            Snackbar.make(activity.binding!!.mainLayout, error, Snackbar.LENGTH_INDEFINITE)
        snackBar.setActionTextColor(ContextCompat.getColor(activity, R.color.darkred))
            .setAction("Ok") { }
        val textView = snackBar.view.findViewById<View>(R.id.snackbar_text) as TextView
        textView.maxLines = 5
        snackBar.show()
    }
}
