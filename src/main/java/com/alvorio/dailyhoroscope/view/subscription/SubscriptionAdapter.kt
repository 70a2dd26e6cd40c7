/*
 * Binds a list of SubscriptionMode plans to the cards of a CardSliderAdapter carousel, with one
 * card per list entry, each inflated from item_card_content. For each card, bindVH reads the
 * plan's subId to pick a tier style. Tiers "0", "1" and "2" get green, orange and yellow ticks,
 * their own background and button drawables, and their own billing-period text. Each feature row
 * is then marked with a tick or a grey cross from its string flag. Previous and current prices are
 * formatted behind a currency code chosen per user, and a ProductEntry is handed to
 * MoEngageEventTracker. The ViewHolder looks up every card view once when it is created, and
 * bindVH then only writes to those cached references. The subscribe button gets a
 * SubscribeClickListener that receives the holder, the item view, the plan and this adapter.
 */
package com.alvorio.dailyhoroscope.view.subscription

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.model.ProductEntry
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.prediction.fragment.MoonSignTabClickListener
import com.alvorio.dailyhoroscope.view.prediction.fragment.NumerologyTabClickListener
import com.alvorio.freehoroscope.astrology.R
import com.github.islamkhsh.CardSliderAdapter
import java.text.DecimalFormat

class SubscriptionAdapter(
    val subscriptionModes: List<SubscriptionMode>,
    val context: Context,
    @JvmField val clickListener: MyInterface
) : CardSliderAdapter<SubscriptionAdapter.ViewHolder>() {

    /**
     * The card count is the plan list size, so an empty list shows no cards. The list is read on
     * every call, so a changed backing list shows up only after the adapter is notified of the
     * change.
     */
    override fun getItemCount(): Int {

        return subscriptionModes.size;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // attachToRoot is false because the RecyclerView attaches the card itself. Passing parent
        // still lets the root layout params of the card resolve against it.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_card_content, parent, false)
        return ViewHolder(view)
    }


    /**
     * Fills one card for position. Inside with(holder), holder members need no qualifier, while
     * context still resolves to the adapter's property because the holder has none. Holders are
     * reused across positions, so any view that a branch leaves unset keeps what an earlier bind
     * wrote into it.
     */
    override fun bindVH(holder: ViewHolder, position: Int) {

        // Indexing assumes position is below subscriptionModes.size, which getItemCount bounds for
        // the positions the slider binds.
        val subscriptionMode = subscriptionModes[position]
        // A one-element list holding the current language code. It is passed into whichever
        // ProductEntry the chosen tier branch builds.
        val languages = ArrayList<String>()
        languages.add(StaticMethods.getLanguageCode(context))
        // The currency label is chosen per user, not per plan: USD when
        // StaticMethods.isForeignUser returns true for this context, INR otherwise. It prefixes
        // both price texts in every tier.
        val currency: String = if(StaticMethods.isForeignUser(context)){
         "USD"
        }else{
            "INR"
        }
        with(holder) {
            planNameText.text = subscriptionMode.title
            monthText.text = subscriptionMode.months
            closeSubsButton.setOnClickListener(
                MoonSignTabClickListener(itemView, 1)
            )
            // subId picks the tier by exact string match on "0", "1" or "2". Any other value
            // matches no branch, so tick, background, billing text, feature rows, prices and
            // tracking are all skipped for that card, and only the two listeners at the end are
            // set.
            if (subscriptionMode.subId == "0") {
                billedDurationText.setText(R.string.txt_billed_monthly);
                // Any Exception from loading the background is caught and dropped, leaving the
                // layout's current background and letting binding continue. An OutOfMemoryError is
                // an Error, not an Exception, so it does not stop here.
                try {
                    subParentLayout.setBackgroundResource(R.drawable.bg_subscription_1_month)
                } catch (ex: Exception) {
                }
                // The button background marks the tier. It has no guard, so an exception here ends
                // the bind before the feature rows and prices are written.
                subscribeNowButton.setBackgroundResource(R.drawable.bg_starterpackbtn)
                // A product view goes to the tracker on every bind, so a card that scrolls back
                // into view and is rebound is passed again. Only title, skuname and curcost come
                // from the plan, the remaining text fields are "N/A", and languages carries the
                // single language code.
                MoEngageEventTracker.setProductViewActions(
                    context, ProductEntry(
                        subscriptionMode.title,
                        "N/A",
                        "N/A",
                        "N/A", "N/A", subscriptionMode.skuname, subscriptionMode.curcost, "N/A",
                        AppCompatActivity(), languages
                    ), "N/A"
                )


                // The header tick uses the tier's accent colour, and the same drawable marks every
                // included feature row below.
                tickIcon.setImageResource(R.drawable.ic_tick_green)
                // Each feature flag is compared exactly with the string "true". Any other value,
                // such as "True" or "1", shows the grey cross and grey text. Text colour is
                // written in both branches, so a recycled row never keeps the previous plan's
                // colour.
                if (subscriptionMode.sunsign == "true") {
                    sunSignPredIcon.setImageResource(R.drawable.ic_tick_green)
                    sunSignPredText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    sunSignPredIcon.setImageResource(R.drawable.ic_cross_grey)
                    sunSignPredText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                // The moon-sign row follows the same tick-or-cross rule, driven by its own flag.
                if (subscriptionMode.moonsign == "true") {
                    moonSignDailyIcon.setImageResource(R.drawable.ic_tick_green)
                    moonSignDailyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    moonSignDailyIcon.setImageResource(R.drawable.ic_cross_grey)
                    moonSignDailyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                // The sookshmaprana flag drives this row the same way, with black text when
                // included and grey text when not.
                if (subscriptionMode.sookshmaprana == "true") {
                    sookshmaPranaDailyIcon.setImageResource(R.drawable.ic_tick_green)
                    sookshmaPranaDailyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    sookshmaPranaDailyIcon.setImageResource(R.drawable.ic_cross_grey)
                    sookshmaPranaDailyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }

                // On a String, equals means the same as the == used by the other flags, so this
                // row follows the same exact "true" match.
                if (subscriptionMode.numerology.equals("true")) {
                    numerologyIcon.setImageResource(R.drawable.ic_tick_green)
                    numerologyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    numerologyIcon.setImageResource(R.drawable.ic_cross_grey)
                    numerologyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                // The mantra flag drives its row with the same tick-or-cross rule.
                if (subscriptionMode.mantra == "true") {
                    mantraDayIcon.setImageResource(R.drawable.ic_tick_green)
                    mantraDayText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    mantraDayIcon.setImageResource(R.drawable.ic_cross_grey)
                    mantraDayText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                // The daily panchang row follows the same rule from its own flag.
                if (subscriptionMode.dailypanchang == "true") {
                    dailyPanchangIcon.setImageResource(R.drawable.ic_tick_green)
                    dailyPanchangText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    dailyPanchangIcon.setImageResource(R.drawable.ic_cross_grey)
                    dailyPanchangText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                // The monthly report flag drives its row with the same tick-or-cross rule.
                if (subscriptionMode.monthlyhoroscopereport == "true") {
                    monthlyHoroscopeIcon.setImageResource(R.drawable.ic_tick_green)
                    monthlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    monthlyHoroscopeIcon.setImageResource(R.drawable.ic_cross_grey)
                    monthlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                // The yearly report row is driven by yearlyhoroscopereport.
                if (subscriptionMode.yearlyhoroscopereport == "true") {
                    yearlyHoroscopeIcon.setImageResource(R.drawable.ic_tick_green)
                    yearlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    yearlyHoroscopeIcon.setImageResource(R.drawable.ic_cross_grey)
                    yearlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                if (subscriptionMode.yearlyhoroscopereport == "true") {
                    yearlyHoroscopeIcon.setImageResource(R.drawable.ic_tick_green)
                    yearlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    yearlyHoroscopeIcon.setImageResource(R.drawable.ic_cross_grey)
                    yearlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                previousPriceText.text =
                    currency+""+" "+DecimalFormat(
                        "#.##",
                        AppConstants.symbols
                    )
                        .format(StaticMethods.getPaymentAmount(context,subscriptionMode.prevcost).toDouble()).toDouble()
                // Same steps for curcost. The unformatted curcost is also what went into the
                // tracked ProductEntry above.
                currentPriceText.text =
                    currency+""+" "+DecimalFormat(
                        "#.##",
                        AppConstants.symbols
                    )
                        .format(StaticMethods.getPaymentAmount(context,subscriptionMode.curcost).toDouble()).toDouble()
            } else if (subscriptionMode.subId == "1") {
                // Tier "1" uses orange ticks, six-month billing text and its own background and
                // button drawables. Otherwise its steps match tier "0", except that the tick is
                // set before the billing text.
                tickIcon.setImageResource(R.drawable.ic_tick_orange)
                billedDurationText.setText(R.string.txt_billed_in_6_months);
                // Same guard as tier "0": an Exception leaves the previous background, while an
                // OutOfMemoryError passes through uncaught.
                try {
                    subParentLayout.setBackgroundResource(R.drawable.bg_subscription_6_months)
                } catch (ex: Exception) {
                }
                subscribeNowButton.setBackgroundResource(R.drawable.bg_saverplanbtn)
                // Same tracking call as tier "0"; only the plan values passed in differ.
                MoEngageEventTracker.setProductViewActions(
                    context, ProductEntry(
                        subscriptionMode.title,
                        "N/A",
                        "N/A",
                        "N/A", "N/A", subscriptionMode.skuname, subscriptionMode.curcost, "N/A",
                        AppCompatActivity(), languages
                    ), "N/A"
                )
                // In this tier, included features get the orange tick, and excluded ones get the
                // same grey cross and grey text as the other tiers.
                if (subscriptionMode.sunsign == "true") {
                    sunSignPredIcon.setImageResource(R.drawable.ic_tick_orange)
                    sunSignPredText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    sunSignPredIcon.setImageResource(R.drawable.ic_cross_grey)
                    sunSignPredText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                if (subscriptionMode.moonsign == "true") {
                    moonSignDailyIcon.setImageResource(R.drawable.ic_tick_orange)
                    moonSignDailyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    moonSignDailyIcon.setImageResource(R.drawable.ic_cross_grey)
                    moonSignDailyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                if (subscriptionMode.sookshmaprana == "true") {
                    sookshmaPranaDailyIcon.setImageResource(R.drawable.ic_tick_orange)
                    sookshmaPranaDailyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    sookshmaPranaDailyIcon.setImageResource(R.drawable.ic_cross_grey)
                    sookshmaPranaDailyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }

                if (subscriptionMode.numerology == "true") {
                    numerologyIcon.setImageResource(R.drawable.ic_tick_orange)
                    numerologyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    numerologyIcon.setImageResource(R.drawable.ic_cross_grey)
                    numerologyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                // The mantra row again follows the exact "true" rule, here with the orange tick.
                if (subscriptionMode.mantra == "true") {
                    mantraDayIcon.setImageResource(R.drawable.ic_tick_orange)
                    mantraDayText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    mantraDayIcon.setImageResource(R.drawable.ic_cross_grey)
                    mantraDayText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                if (subscriptionMode.dailypanchang == "true") {
                    dailyPanchangIcon.setImageResource(R.drawable.ic_tick_orange)
                    dailyPanchangText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    dailyPanchangIcon.setImageResource(R.drawable.ic_cross_grey)
                    dailyPanchangText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                if (subscriptionMode.monthlyhoroscopereport == "true") {
                    monthlyHoroscopeIcon.setImageResource(R.drawable.ic_tick_orange)
                    monthlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    monthlyHoroscopeIcon.setImageResource(R.drawable.ic_cross_grey)
                    monthlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                if (subscriptionMode.yearlyhoroscopereport == "true") {
                    yearlyHoroscopeIcon.setImageResource(R.drawable.ic_tick_orange)
                    yearlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    yearlyHoroscopeIcon.setImageResource(R.drawable.ic_cross_grey)
                    yearlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                if (subscriptionMode.yearlyhoroscopereport == "true") {
                    yearlyHoroscopeIcon.setImageResource(R.drawable.ic_tick_orange)
                    yearlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    yearlyHoroscopeIcon.setImageResource(R.drawable.ic_cross_grey)
                    yearlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                // Prices are formatted exactly as in tier "0", with the same rounding, parse-back
                // and currency prefix.
                previousPriceText.text =
                    currency+""+" "+DecimalFormat(
                        "#.##",
                        AppConstants.symbols
                    )
                        .format(StaticMethods.getPaymentAmount(context,subscriptionMode.prevcost).toDouble()).toDouble()
                currentPriceText.text =
                    currency+""+" "+DecimalFormat(
                        "#.##",
                        AppConstants.symbols
                    )
                        .format(StaticMethods.getPaymentAmount(context,subscriptionMode.curcost).toDouble()).toDouble()
            } else if (subscriptionMode.subId == "2") {
                // Tier "2" wraps its styling in a try that catches OutOfMemoryError, which the
                // inner Exception catch cannot receive. Such an error from the full-size
                // background therefore lands in the downsampled fallback. The tick and billing
                // text are set before the background, so they are normally already in place when
                // the fallback runs.
                try {
                    tickIcon.setImageResource(R.drawable.ic_tick_yellow)
                    billedDurationText.setText(R.string.txt_billed_in_12_months);
                    try {
                        subParentLayout.setBackgroundResource(R.drawable.bg_subscription_12_months)
                    } catch (ex: java.lang.Exception) {
                    }
                    subscribeNowButton.setBackgroundResource(R.drawable.bg_supersaverplanbtn)
                } catch (ae: OutOfMemoryError) {
                    // Fall back to a downsampled background when the full-size one runs out of memory
                    val bitmap = StaticMethods.decodeSampledBitmapFromResource(
                        itemView.context.resources,
                        R.drawable.bg_subscription_12_months,
                        400,
                        700
                    )
                    // Wrapping the bitmap with the view's resources gives the drawable the display
                    // density of those resources.
                    val bitmapDrawable =
                        BitmapDrawable(itemView.context.resources, bitmap)
                    // Here the layout gets a BitmapDrawable instead of a resource id, so the
                    // drawable tied to this holder differs from the one the normal path sets.
                    subParentLayout.setBackground(bitmapDrawable)
                    // The button background is set again because the error may have been thrown
                    // before the try reached the button.
                    subscribeNowButton.setBackgroundResource(R.drawable.bg_supersaverplanbtn)
                }
                // Tracking runs after the try/catch, so tier "2" is reported whether or not the
                // fallback ran. An error thrown inside the fallback itself is not caught and ends
                // the bind.
                MoEngageEventTracker.setProductViewActions(
                    context, ProductEntry(
                        subscriptionMode.title,
                        "N/A",
                        "N/A",
                        "N/A", "N/A", subscriptionMode.skuname, subscriptionMode.curcost, "N/A",
                        AppCompatActivity(), languages
                    ), "N/A"
                )

                // In this tier, yellow ticks mark included features, and excluded ones use the
                // shared grey cross and grey text.
                if (subscriptionMode.sunsign == "true") {
                    sunSignPredIcon.setImageResource(R.drawable.ic_tick_yellow)
                    sunSignPredText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    sunSignPredIcon.setImageResource(R.drawable.ic_cross_grey)
                    sunSignPredText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                if (subscriptionMode.moonsign == "true") {
                    moonSignDailyIcon.setImageResource(R.drawable.ic_tick_yellow)
                    moonSignDailyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    moonSignDailyIcon.setImageResource(R.drawable.ic_cross_grey)
                    moonSignDailyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                if (subscriptionMode.sookshmaprana == "true") {
                    sookshmaPranaDailyIcon.setImageResource(R.drawable.ic_tick_yellow)
                    sookshmaPranaDailyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    sookshmaPranaDailyIcon.setImageResource(R.drawable.ic_cross_grey)
                    sookshmaPranaDailyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }

                if (subscriptionMode.numerology == "true") {
                    numerologyIcon.setImageResource(R.drawable.ic_tick_yellow)
                    numerologyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    numerologyIcon.setImageResource(R.drawable.ic_cross_grey)
                    numerologyText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                // The mantra row uses the same exact "true" test, showing the yellow tick when
                // included.
                if (subscriptionMode.mantra == "true") {
                    mantraDayIcon.setImageResource(R.drawable.ic_tick_yellow)
                    mantraDayText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    mantraDayIcon.setImageResource(R.drawable.ic_cross_grey)
                    mantraDayText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                if (subscriptionMode.dailypanchang == "true") {
                    dailyPanchangIcon.setImageResource(R.drawable.ic_tick_yellow)
                    dailyPanchangText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    dailyPanchangIcon.setImageResource(R.drawable.ic_cross_grey)
                    dailyPanchangText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                if (subscriptionMode.monthlyhoroscopereport == "true") {
                    monthlyHoroscopeIcon.setImageResource(R.drawable.ic_tick_yellow)
                    monthlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    monthlyHoroscopeIcon.setImageResource(R.drawable.ic_cross_grey)
                    monthlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                if (subscriptionMode.yearlyhoroscopereport == "true") {
                    yearlyHoroscopeIcon.setImageResource(R.drawable.ic_tick_yellow)
                    yearlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    yearlyHoroscopeIcon.setImageResource(R.drawable.ic_cross_grey)
                    yearlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                if (subscriptionMode.yearlyhoroscopereport == "true") {
                    yearlyHoroscopeIcon.setImageResource(R.drawable.ic_tick_yellow)
                    yearlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.black)
                    )
                } else {
                    yearlyHoroscopeIcon.setImageResource(R.drawable.ic_cross_grey)
                    yearlyHoroscopeText.setTextColor(
                        ContextCompat.getColor
                            (itemView.context, R.color.colorgraytext)
                    )
                }
                // Same price formatting as the other tiers, applied to prevcost and then curcost.
                previousPriceText.text =
                    currency+""+" "+DecimalFormat(
                        "#.##",
                        AppConstants.symbols
                    )
                        .format(StaticMethods.getPaymentAmount(context,subscriptionMode.prevcost).toDouble()).toDouble()
                currentPriceText.text =
                    currency+""+" "+DecimalFormat(
                        "#.##",
                        AppConstants.symbols
                    )
                        .format(StaticMethods.getPaymentAmount(context,subscriptionMode.curcost).toDouble()).toDouble()
            }
            // Set after the tier branches on every bind, including for unmatched subIds. The
            // listener receives the holder, its item view, the plan bound at this moment and the
            // adapter, through which it can reach clickListener. Each bind replaces the previous
            // listener, so a recycled card acts for the plan it now shows.
            subscribeNowButton.setOnClickListener(
                SubscribeClickListener(
                    this,
                    itemView,
                    subscriptionMode,
                    this@SubscriptionAdapter
                )
            )
            // Set last in bindVH, so this is the listener the close button holds once binding
            // finishes. It receives the item view and 1.
            closeSubsButton.setOnClickListener(
                NumerologyTabClickListener(itemView, 1)
            )
        }
    }

    /**
     * An inner class, so each holder belongs to one adapter instance. Every view is found once
     * here, during onCreateViewHolder, and bindVH only writes to these references. A missing id
     * fails here at construction, because findViewById returns null into a non-null property, and
     * a view of another type fails with a cast error.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val planNameText: TextView = view.findViewById(R.id.planname)

        val monthText: TextView = view.findViewById(R.id.monthtext)
        @JvmField val subscribeNowButton: TextView = view.findViewById(R.id.subscribenowbtn)
        val previousPriceText: TextView = view.findViewById(R.id.previousprice)
        val currentPriceText: TextView = view.findViewById(R.id.curprice)
        val sunSignPredText: TextView = view.findViewById(R.id.sunsignpredtv)
        val moonSignDailyText: TextView = view.findViewById(R.id.moonsigndailytv)
        val sookshmaPranaDailyText: TextView = view.findViewById(R.id.sookshmapranadailytv)
        val numerologyText: TextView = view.findViewById(R.id.numerologytv)
        val monthlyHoroscopeText: TextView = view.findViewById(R.id.monthlyhoroscopetv)
        val yearlyHoroscopeText: TextView = view.findViewById(R.id.yearlyhoroscopetv)
        val dailyPanchangText: TextView = view.findViewById(R.id.dailypanchangatv)
        val mantraDayText: TextView = view.findViewById(R.id.mantradaytv)
        /**
         * A Button whose click listener bindVH sets on every bind.
         */
        val closeSubsButton: Button = view.findViewById(R.id.closesubs)
        val dailyPanchangIcon: ImageView = view.findViewById(R.id.dailypanchangicon)
        val yearlyHoroscopeIcon: ImageView = view.findViewById(R.id.yearlyhoroscopeicon)
        val monthlyHoroscopeIcon: ImageView = view.findViewById(R.id.monthlyhoroscopeicon)
        val numerologyIcon: ImageView = view.findViewById(R.id.numerologyicon)
        val sookshmaPranaDailyIcon: ImageView = view.findViewById(R.id.sookshmapranadailyicon)
        val moonSignDailyIcon: ImageView = view.findViewById(R.id.moonsigndailyicon)
        val sunSignPredIcon: ImageView = view.findViewById(R.id.sunsignpredicon)
        val mantraDayIcon: ImageView = view.findViewById(R.id.mantradayicon)
        /**
         * The header tick shows the tier's accent colour and is separate from the feature-row
         * icons.
         */
        val tickIcon: ImageView = view.findViewById(R.id.tick)
        /**
         * Holds the billing-period string of the matched tier, written with setText from a string
         * resource id.
         */
        val billedDurationText: TextView = view.findViewById(R.id.tv_billed_duration)


        /**
         * The root card layout, whose background changes with the tier. Tier "2" may give it a
         * downsampled BitmapDrawable, and a failed load in any tier leaves whatever background it
         * already had.
         */
        val subParentLayout: RelativeLayout = view.findViewById(R.id.subParentRelativeLayout)
    }
}
