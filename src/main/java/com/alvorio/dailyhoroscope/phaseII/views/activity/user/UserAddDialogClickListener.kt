/*
 * Dialog button listener that saves the user with whatever value the shared Ref holds when the
 * button is clicked.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class UserAddDialogClickListener(
    private val activity: UserAddActivity,
    private val selectedItem: Ref.ObjectRef<String>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Reading element here, not at construction, picks up selection changes made later through
        // the same Ref.
        val finalSelectedItem = selectedItem.element
        activity.saveUser(finalSelectedItem)
    }
}
