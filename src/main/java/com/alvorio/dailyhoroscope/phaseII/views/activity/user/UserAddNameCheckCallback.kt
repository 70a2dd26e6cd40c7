package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.freehoroscope.astrology.R
import kotlin.jvm.internal.Ref

/**
 * Takes the answer of the name check (SUCCESS with true when a profile of that name exists). A new
 * name is saved at once; a taken one asks first: "Change name" goes back to the form, "No, thanks"
 * saves the profile under the same name. The language is read from its holder when saving.
 */
class UserAddNameCheckCallback(
    private val activity: UserAddActivity,
    private val language: Ref.ObjectRef<String>
) : (Resource<*>) -> Unit {
    override fun invoke(result: Resource<*>) {
        if (result.status != Status.SUCCESS) return
        if (result.data != true) {
            activity.saveUser(language.element)
            return
        }
        activity.binding.progressUser.visibility = View.GONE
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.profile_name_exists, activity.userName))
            .setPositiveButton(R.string.change_name) { dialog, _ -> dialog.dismiss() }
            .setNegativeButton(R.string.no_thanks) { dialog, _ ->
                dialog.dismiss()
                activity.binding.progressUser.visibility = View.VISIBLE
                activity.saveUser(language.element)
            }
            .show()
    }
}
