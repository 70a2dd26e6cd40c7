package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.view.View

class ReportFragmentLoader(private val reportFragment: ConsultFragment) {
        fun load(){
            // Only shows the loading view; nothing here hides it again.
            reportFragment.binding.loadingView.visibility = View.VISIBLE
        }
    }
