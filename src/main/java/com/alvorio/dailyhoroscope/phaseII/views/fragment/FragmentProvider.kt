package com.alvorio.dailyhoroscope.phaseII.views.fragment

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment that owns the view model.
 */
class FragmentProvider(private val fragment: PremiumReportsFragment) : () -> Fragment {
    /**
     * Returns the same fragment instance on every call and never creates one.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
