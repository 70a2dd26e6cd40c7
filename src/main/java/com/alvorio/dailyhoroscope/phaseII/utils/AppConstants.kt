package com.alvorio.dailyhoroscope.phaseII.utils

import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * App-wide mutable state shared between screens: the launcher's tab positions, the pending
 * sign-in target and the purchase origin. Fields are @JvmField because the Java screens read and
 * write them directly.
 */
object AppConstants {
    // Prices are formatted and then parsed back with toDouble(), so the separator must be '.'
    // whatever the device locale.
    @JvmField
    val symbols: DecimalFormatSymbols = DecimalFormatSymbols(Locale.ENGLISH)

    // What to do once a sign-in finishes ("TodayContent", "couplesHoroscope", "Findastroreg" ...);
    // "" when nothing waits.
    @JvmField
    var userSignIn: String = ""

    // Launcher tab positions, overwritten by the stored tab order (LauncherActivity.loadTabPositions).
    // The default is the pager's order; the astrologer tab is the tenth, added only when shown.
    @JvmField
    var yourTodayPos: Int = 0
    @JvmField
    var inDepthPos: Int = 1
    @JvmField
    var careerPos: Int = 2
    @JvmField
    var wealthPos: Int = 3
    @JvmField
    var coupleReportPos: Int = 4
    @JvmField
    var reportsPos: Int = 5
    @JvmField
    var consultancyPos: Int = 6
    @JvmField
    var blogPos: Int = 7
    @JvmField
    var videosPos: Int = 8
    @JvmField
    var consultAstrologerPos: Int = 9

    // Where a purchase started ("today", "couponRedemption"); "" for none.
    @JvmField
    var FROM: String? = ""
    @JvmField
    var COUPON_CODE: String = ""
    @JvmField
    var PAYMENT_INDEX: Int = 0

    // Which compatibility profile ("Self"/"Partner") a newly added profile fills.
    @JvmField
    var profileSelection: String? = ""
}
