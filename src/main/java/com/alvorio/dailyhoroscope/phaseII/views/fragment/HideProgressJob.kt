package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.view.View

/**
 * Hides the loader only; list and result views are left unchanged.
 */
fun ConsultFragment.HideProgressJob() {
    binding.progressView.visibility = View.GONE
}
