package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants

/**
 * The "talk" button shown over the astrologer list: moves the pager to the talk-to-astrologer
 * page. Which of the two consult positions holds that page follows consultAstrologerEnabled, the
 * same switch the pager's listeners use to show the button.
 */
class TalkToAstrologerClickListener(private val activity: LauncherActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.binding.viewPager.currentItem =
            if (activity.launcherViewModel.consultAstrologerEnabled) AppConstants.consultancyPos
            else AppConstants.consultAstrologerPos
    }
}
