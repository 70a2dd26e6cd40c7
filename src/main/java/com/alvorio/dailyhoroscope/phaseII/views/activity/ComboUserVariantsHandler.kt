/*
 * Resource callback for ComboProductDetails that, on SUCCESS, hides the progress indicator and
 * stores the returned variant list. It then makes the variant given at construction the current
 * user and shows its name in the profile menu.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

/**
 * Handler function to update active user variant.
 */
 class ComboUserVariantsHandler(private val activity: ComboProductDetails, private val variants:UserVarients) : (Resource<*>) -> Unit {
    override operator fun invoke(response: Resource<*>) {
        when (response.status) {
            Status.SUCCESS -> {
                activity.mainBinding.progressDetails.visibility = View.GONE
                // Null data throws here, after the progress indicator is already hidden.
                activity.userVarientsList = response.data as List<UserVarients>
                activity.currentUser = variants
                activity.profileMenuBinding.txtProfileName.text = variants.userName
            }
            else -> {}
        }
    }
}
