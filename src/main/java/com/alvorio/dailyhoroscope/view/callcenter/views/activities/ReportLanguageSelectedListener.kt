/*
 * Refreshes the secondary language on each report-language selection and, for the CMLT sku, flags
 * a pending language check when the selection differs from the language passed in the intent.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities

import android.view.View
import android.widget.AdapterView
import java.util.Locale

class ReportLanguageSelectedListener(private val edit: CallCenterEdit) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, arg2: Int, arg3: Long) {
        // Runs for every selection, whatever the sku.
        edit.setupSecondaryLanguage()
        if (edit.sku == "CMLT") {
            // Compares the first three letters, upper-cased; for example "english" gives "ENG". A
            // label shorter than three characters throws StringIndexOutOfBoundsException.
            if (!edit.languageSpinner!!.selectedItem.toString().substring(0, 3).uppercase(Locale.ROOT)
                    .equals(edit.intentExtras!!.getString("reportLanguage"))
            ) {
                // Only ever set to true here.
                edit.pendingLanguageCheck = true
            }
        }
    }

    override fun onNothingSelected(arg0: AdapterView<*>?) {
    }

}
