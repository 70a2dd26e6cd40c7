/*
 * Handles a click in one of four ways, chosen by the integer action, and casts the target to
 * match. Action 0 routes a BlogDetailsPage offer URL: a URL carrying category_id has its query
 * values copied into extras and opens LauncherActivity, and any other URL opens BannerWebView.
 * Action 1 hands off to the CartActivity cart navigation. Action 2 closes RewardPointActivity with
 * an animation, and any other value switches YourTodayFragment to its blog section.
 */
package com.alvorio.dailyhoroscope.blog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.RewardPointActivity
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.CouponDialog
import com.alvorio.dailyhoroscope.view.prediction.activity.BannerWebView
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment
import com.alvorio.freehoroscope.astrology.R
import com.google.android.material.snackbar.Snackbar

/**
 * The action and the target type must agree (0 BlogDetailsPage, 1 CartActivity, 2
 * RewardPointActivity, anything else YourTodayFragment), or the cast throws ClassCastException.
 */
class BlogLinkClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                val v = target as BlogDetailsPage
                // offerUrl!! throws if the page has no offer URL.
                val url = v.offerUrl!!

                // This is a plain substring test on the whole URL, so "category_id" anywhere in
                // it, even inside another value, takes this branch.
                if (url.contains("category_id")) {

                    val mUri = Uri.parse(url)

                    // Null when the substring matched but no such query parameter exists;
                    // putString then stores null under "category_id".
                    val mCategoryId = mUri.getQueryParameter("category_id")
                    val mDeepLinkAction: String
                    val mDeepLinkData: String
                    val mListPosition: String
                    if (url.contains("list_position")) {
                        // toString() on a missing parameter yields the text "null", not "", so a
                        // URL that only mentions list_position elsewhere passes "null" on.
                        mListPosition = mUri.getQueryParameter("list_position").toString()
                    } else {
                        mListPosition = ""
                    }
                    if (url.contains("deepLinkAction")) {
                        mDeepLinkAction = mUri.getQueryParameter("deepLinkAction").toString()
                    } else {
                        mDeepLinkAction = ""
                    }

                    if (url.contains("deepLinkData")) {
                        mDeepLinkData = mUri.getQueryParameter("deepLinkData").toString()
                    } else {
                        mDeepLinkData = ""
                    }

                    // All four keys are always put, so the receiving activity sees "" rather than
                    // an absent key for values the URL lacks.
                    val extras = Bundle()
                    extras.putString("category_id", mCategoryId)
                    extras.putString("deepLinkAction", mDeepLinkAction)
                    extras.putString("deepLinkData", mDeepLinkData)
                    extras.putString("list_position", mListPosition)

                    // Category 25 goes ahead only with a non-empty cart. An empty cart shows a
                    // warning and launches nothing.
                    if (mCategoryId == "25") {

                        val databaseHandler = v.databaseHandler

                        // databaseHandler!! throws if the page has none; an empty cart table shows
                        // the warning on the banner image and launches nothing.
                        if(databaseHandler!!.isCartTableEmpty) {
                            Snackbar.make(
                                v.bannerImageView!!,
                                v.resources.getString(R.string.empty_cart_warning),
                                Snackbar.LENGTH_LONG
                            ).show()

                        }
                        else {

                            // A stored "notification_coupon" that is not "" diverts to a dialog
                            // that offers to replace it, and the dialog's listener gets the same
                            // extras; for a stored "ABC", replace_coupon is formatted with "ABC".
                            if (SharedPreferenceMethods.getFromSharedPreference(
                                    v,
                                    "notification_coupon"
                                ) != ""
                            ) {
                                val dialog = CouponDialog(
                                    BlogDetailsPage.CouponDialogListener(
                                        v,
                                        extras
                                    )
                                )
                                dialog.show(
                                    v,
                                    String.format(
                                        v.getString(R.string.replace_coupon),
                                        SharedPreferenceMethods.getFromSharedPreference(
                                            v,
                                            "notification_coupon"
                                        )
                                    )
                                )

                                // Returning here skips the LauncherActivity launch below while the
                                // coupon dialog is showing.
                                return
                            }

                            val intentNotification =
                                Intent(v, LauncherActivity::class.java)
                            intentNotification.putExtras(extras)
                            v.startActivity(intentNotification)
                        }

                    } else {

                        // Every category other than 25, including a null category id, launches
                        // directly with no cart or coupon check.
                        val intentNotification =
                            Intent(v, LauncherActivity::class.java)
                        intentNotification.putExtras(extras)
                        v.startActivity(intentNotification)
                    }
                } else {

                    // URLs without category_id are passed whole under the "URL" key.
                    val bundle = bundleOf("URL" to url)

                    val intentBanner = Intent(v.applicationContext, BannerWebView::class.java)
                    intentBanner.putExtras(bundle)
                    v.startActivity(intentBanner)

                }
            }
            1 -> {

                val v = target as CartActivity

                v.cartPageNavigation()

            }
            2 -> {
                // overridePendingTransition is called right after finish so that the exit
                // animation applies to this close.
                val v = target as RewardPointActivity
                v.finish()
                // Set the transition animation
                v.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
            }
            else -> {
                val v = target as YourTodayFragment

                // Any failure while loading or showing the prediction is printed and swallowed, so
                // the tab switch below still runs.
                try {
                    // Shows the prediction for periodNames[4]; the list needs at least five
                    // entries or the index throws, which the catch also swallows.
                    v.showPrediction(0, v.getPredictionForType(v.periodNames[4]))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Scrolls to the blog section; from here the blog tab is drawn as selected and the diet-tomorrow tab as
                // unselected. context!! throws if the fragment is detached.
                v.scrollToView(v.fifthSectionView)

                StaticMethods.viewWeightAnimationHelper(v.dietTomorrowText, v.blogText)

                v.blogText.setBackgroundColor(
                    ContextCompat.getColor(
                        v.context!!,
                        R.color.applegreen
                    )
                )
                v.blogText.setTextColor(ContextCompat.getColor(v.context!!, R.color.white))
                v.blogText.setSelected(true)

                v.dietTomorrowText.setBackgroundColor(
                    ContextCompat.getColor(
                        v.context!!,
                        R.color.btnprediction
                    )
                )
                v.dietTomorrowText.setTextColor(ContextCompat.getColor(v.context!!, R.color.applegreen))
                v.dietTomorrowText.setSelected(false)
            }
        }
    }

}
