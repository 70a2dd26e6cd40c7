/*
 * Fills the user-edit form from a loaded profile: on SUCCESS the Resource data is cast to
 * UserVarients, stored as the activity's currentUser, and copied into the name, date, time, place,
 * gender and chart-style controls, while any other status is ignored.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R

class UserEditDataHandler(private val userEditActivity: UserEditActivity) :
    (Resource<*>) -> Unit {
    override fun invoke(it: Resource<*>) {
        when (it.status) {
            Status.SUCCESS -> {
                val userData = it.data as UserVarients
                userEditActivity.currentUser = userData
                userEditActivity.binding.apply {
                    txtName.setText(userEditActivity.currentUser?.userName)
                    txtDob.setText(userEditActivity.currentUser?.userDob)
                    // The stored time of birth is shown in 12-hour form through
                    // StaticMethods.timeString12HourFormat.
                    txtTime.setText(
                        StaticMethods.timeString12HourFormat(
                            userEditActivity.currentUser?.userTob
                        )
                    )
                    txtPlace.setText(userEditActivity.currentUser?.userPob)
                    userEditActivity.cachedPlace = userEditActivity.currentUser.userPob
                    // Only the exact string "Male" selects male; any other value, including null,
                    // selects female.
                    if (userEditActivity.currentUser?.userGender == "Male") {
                        toggleGender.check(R.id.btn_male)
                    } else {
                        toggleGender.check(R.id.btn_female)
                    }
                    userEditActivity.horoscopeStyle = userEditActivity.currentUser.horoscopeStyle
                    // Styles "0" to "3" click the South, North, East or Kerala chart button, so
                    // that button's own click handler applies the choice; any other value clicks
                    // nothing.
                    when (userEditActivity.horoscopeStyle) {
                        "0" -> txtSouthChart.performClick()
                        "1" -> txtNorthChart.performClick()
                        "2" -> txtEastChart.performClick()
                        "3" -> txtKeralaChart.performClick()
                    }
                }
            }
            else -> {}
        }
    }
}
