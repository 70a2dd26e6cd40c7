/*
 * Dismisses the dialog on any pick. Only when the given position is 0 does it load combo languages
 * on CMLTProductDetails for the picked string.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import kotlin.jvm.internal.Ref

class ProfileSelectionClickListener(
    private val dialog: AlertDialog,
    private val position: Int,
    private val productDetails: CMLTProductDetails,
    private val itemsRef: Ref.ObjectRef<*>
) : AdapterView.OnItemClickListener {

    override fun onItemClick(arg0: AdapterView<*>?, arg1: View?, pos: Int, id: Long) {
        // The list is read at click time, so a reassignment of itemsRef.element after construction
        // is seen.
        val items = itemsRef
        dialog.dismiss()

        if (position == 0) {
            productDetails.isDataLoaded = true
            productDetails.binding.progressDetails.visibility = View.VISIBLE

            try {
                productDetails.loadComboLanguages(
                    (items.element as List<*>)[pos] as String
                )
            } catch (e: Exception) {
                // Fallback: pos 3 retries index 2. A second failure, such as pos 0 reaching index
                // -1, is not caught.
                productDetails.loadComboLanguages(
                    (items.element as List<*>)[pos - 1] as String
                )
            }

            productDetails.binding.progressDetails.visibility = View.GONE
        }
    }
}
