/*
 * On a successful user-variants result, hides the progress bar, stores the returned list on the
 * product details screen and makes the constructor's variant the default user, showing its name.
 * Other statuses change nothing, including the progress bar.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

internal class UserVariantsResultHandler(private val details: CMLTProductDetails,
                                         private val varients: UserVarients) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                details.binding.progressDetails.visibility = View.GONE
                details.userVariants = resource.data as MutableList<UserVarients>
                details.defaultUser = varients
                details.actionsBinding.txtProfileName.text = varients.userName
            }

            else -> {}
        }
    }
}
