package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.view.View
import android.text.style.ClickableSpan

/**
 * The link at the end of a report list's heading: it opens the combo offer, as its banner does.
 */
class ComboClickSpan(private val fragment: ReportBaseFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.onClick(fragment.viewBinding?.ivComboBanner)
    }
}
