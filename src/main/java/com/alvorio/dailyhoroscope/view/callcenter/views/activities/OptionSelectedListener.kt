/*
 * Maps the chart-style spinner position to a string id and stores it in horoscopeStyle.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities

import android.view.View
import android.widget.AdapterView

class OptionSelectedListener(private val edit: CallCenterEdit) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, arg2: Int, arg3: Long) {
        // Position 0 gives "0" and position 3 gives "3". A position above 3 throws
        // ArrayIndexOutOfBoundsException.
        val chartId = arrayOf("0", "1", "2", "3")[arg2]
        // Check if vs changed based on chart id
        edit.horoscopeStyle = chartId
        // The comparison is against chartStyle, not the horoscopeStyle just assigned.
        if (edit.chartStyle != chartId) {
            edit.placeResolved = true
        }
    }

    override fun onNothingSelected(arg0: AdapterView<*>?) {

    }

}
