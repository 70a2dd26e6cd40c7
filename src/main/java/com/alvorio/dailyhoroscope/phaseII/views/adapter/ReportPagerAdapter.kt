/*
 * Pager adapter for three fixed tabs: premium reports, horoscope and consult detail. Each tab
 * title is a string resource formatted with a count passed to the constructor. The counts are
 * fixed vals, so showing new counts needs a new adapter. FragmentStatePagerAdapter calls getItem
 * only when it needs a fresh fragment, and each call builds a new instance.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ConsultDetailFragment
import com.alvorio.dailyhoroscope.phaseII.views.fragment.HoroscopeFragment
import com.alvorio.dailyhoroscope.phaseII.views.fragment.PremiumReportsFragment
import com.alvorio.freehoroscope.astrology.R

class ReportPagerAdapter(
    fragmentManager: FragmentManager,
    @JvmField val context: Context,
    private val premiumCount: Int, private val transitCount: Int, private val moneySaverCount: Int
) : FragmentStatePagerAdapter(fragmentManager) {
    override fun getCount(): Int {
        // Fixed at 3; it must stay in step with the branches of getItem and getPageTitle.
        return 3
    }

    /**
     * Positions outside 0 to 2 are not asked for (getCount is 3).
     */
    override fun getItem(position: Int): Fragment {
        // The tab order here must match the title order in getPageTitle.
        return when (position) {
            0 -> {
                PremiumReportsFragment()
            }

            1 -> {
                HoroscopeFragment()
            }

            2 -> {
                ConsultDetailFragment()
            }

            else -> throw IndexOutOfBoundsException("No report tab at $position")
        }
    }

    /**
     * Each count is turned into a String and put into a resource format string; for example,
     * premiumCount 4 formats R.string.premium_report with "4", so the placeholder must take a
     * string argument.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> {
                String.format(
                    context.resources.getString(R.string.premium_report),
                    premiumCount.toString()
                )
            }

            1 -> {
                String.format(
                    context.resources.getString(R.string.transit_report),
                    transitCount.toString()
                )
            }

            2 -> {
                String.format(
                    context.resources.getString(R.string.money_saver),
                    moneySaverCount.toString()
                )
            }

            else -> null
        }
    }
}
