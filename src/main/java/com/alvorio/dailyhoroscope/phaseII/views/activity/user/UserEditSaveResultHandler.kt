/*
 * Reacts to the result of saving an edited user. On success it stores the returned id on the
 * current user and refreshes default-profile state when the edited user is the default. It then
 * opens the next screen according to the PICK_PROFILE extra and preference flags, and finishes
 * with a custom animation. On error it hides progress and shows a save-failure snackbar; other
 * statuses are ignored.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.content.Intent
import android.view.View
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll
import com.alvorio.freehoroscope.astrology.R

class UserEditSaveResultHandler(private val activity: UserEditActivity) : Function1<Resource<*>, Unit> {
    override fun invoke(newUserId: Resource<*>) {
        when (newUserId.status) {
            Status.SUCCESS -> {
                // On SUCCESS, data must be a Long id, otherwise this cast throws.
                val userListId = newUserId.data as Long
                // The id is set before setAsDefaultProfile below, so the stored default carries
                // the saved id.
                activity.currentUser.userId = userListId
                // Without the PICK_PROFILE extra, or with any value other than 1005, the user is
                // simply sent to LauncherActivity.
                if (activity.intent != null && activity.intent.hasExtra("PICK_PROFILE")) {
                    val pickProfile: Int =
                        activity.intent.getIntExtra(
                            "PICK_PROFILE",
                            0
                        )
                    if (pickProfile == 1005) {
                        //switching the default user
                        if (userListId == StaticMethods.getDefaultUser(activity).userId) {
                            // Only when the edited user is the default: the default copy is
                            // replaced, saved dates are cleared, and the horoscope, career and
                            // wealth screens are flagged to refresh.
                            StaticMethods.setAsDefaultProfile(
                                activity,
                                activity.currentUser
                            )
                            StaticMethods.removeDatesSaved(
                                activity,
                                false,

                                )
                            SharedPreferenceMethods.setBoolean(
                                activity,
                                "isEditedDefaultProfile",
                                true
                            )
                            SharedPreferenceMethods.setBoolean(
                                activity,
                                "shouldRefreshCareer",
                                true
                            )
                            SharedPreferenceMethods.setBoolean(
                                activity,
                                "shouldRefreshWealth",
                                true
                            )

                            SharedPreferenceMethods.setBoolean(
                                activity,
                                "shouldRefreshHoroscope",
                                true
                            )
                        }

                        //restart from home screen if required
                        if (!SharedPreferenceMethods.getBoolean(
                                activity,
                                "profileSwitchHoroscope"
                            ) && !SharedPreferenceMethods.getBoolean(
                                activity,
                                "profileSwitchWealth"
                            ) && !SharedPreferenceMethods.getBoolean(
                                activity,
                                "profileSwitchCareer"
                            ) && !SharedPreferenceMethods.getBoolean(
                                activity, "profileSwitchyourToday"
                            )
                        ) {
                            // Reached when none of the four profileSwitch flags is set. For
                            // example, PICK_PROFILE 1005 with the edited id equal to the default
                            // id and all flags false opens UserListAll in a fresh task.
                            val intent = Intent(
                                activity,
                                UserListAll::class.java
                            )
                            // The default id is read again here, after the default profile may
                            // have been replaced above.
                            if (userListId == StaticMethods.getDefaultUser(activity).userId) {
                                intent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            or Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                            }
                            activity.startActivity(intent)
                        } else {
                            // If any profileSwitch flag is set, the app restarts at
                            // LauncherActivity with the back stack cleared.
                            val intent = Intent(
                                activity,
                                LauncherActivity::class.java
                            )
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        or Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                            activity.startActivity(intent)
                        }
                    } else {
                        // Unlike the 1005 path, this launch adds no flags and keeps the existing
                        // task.
                        val intent = Intent(
                            activity,
                            LauncherActivity::class.java
                        )
                        activity.startActivity(intent)
                    }
                } else {
                    val intent = Intent(activity, LauncherActivity::class.java)
                    activity.startActivity(intent)
                }
                activity.binding.progressUser.visibility = View.GONE
                activity.finish()
                // overridePendingTransition only takes effect right after finish or startActivity,
                // so it must follow finish.
                activity.overridePendingTransition(
                    R.anim.activity_open_scale,
                    R.anim.activity_close_translate
                )
            }
            // On failure the activity is not finished; only the indicator is hidden and a snackbar
            // is shown.
            Status.ERROR -> {
                activity.binding.progressUser.visibility = View.GONE
                DialogUtils.showSnackbar(
                    activity,
                    activity.getString(R.string.unable_to_save),
                    activity.binding.nestedScroll
                )
            }
            else -> {

            }
        }
    }
}
