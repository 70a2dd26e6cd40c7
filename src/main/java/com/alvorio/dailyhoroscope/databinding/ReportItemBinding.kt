/*
 * Fills one report list item's views from a ReportResponse and a ReportChildViewModel. Each setter
 * records a dirty bit under the object lock and asks for a rebind: 0x1 for the report, 0x2 for the
 * child and 0x4 for a full invalidate. executeBindings takes those bits and clears them, then
 * refreshes only the affected groups. Name, description, rating, badge and discount views refresh
 * on 0x1 or 0x4 (mask 0x5), while the price, sold count and strike-through views refresh on any
 * bit (mask 0x7).
 */
package com.alvorio.dailyhoroscope.databinding

import android.graphics.Paint
import android.text.Html
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.model.ReportResponse
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.setBadge
import com.alvorio.dailyhoroscope.phaseII.utils.setVisibilityIfAtLeast
import com.alvorio.dailyhoroscope.phaseII.utils.setPurchasedCount
import com.alvorio.dailyhoroscope.phaseII.utils.loadImage
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportChildViewModel
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * Hands the superclass its views from fixed slots of the mapped array, where slot 29 is the action
 * button found through sViewsWithIds; the other slots the superclass gets are views the layout
 * itself tags.
 */
class ReportItemBinding private constructor(
    c: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ReportBinding(
    c, root, bindings[29] as Button?, bindings[19] as ImageView?, bindings[11] as ImageView?,
    bindings[17] as ImageView?, bindings[10] as TextView?, bindings[1] as ImageView?,
    bindings[7] as LinearLayout?, bindings[5] as TextView?, bindings[14] as TextView?,
    bindings[6] as TextView?, bindings[9] as TextView?, bindings[16] as TextView?,
    bindings[13] as TextView?, bindings[4] as TextView?, bindings[12] as TextView?,
    bindings[3] as TextView?, bindings[8] as TextView?, bindings[20] as TextView?,
    bindings[2] as TextView?, bindings[18] as TextView?
) {

    /**
     * Maps 30 slots, one more than the highest slot index (29) used here or in sViewsWithIds.
     */
    constructor(
        c: DataBindingComponent?,
        root: View
    ) : this(c, root, ViewDataBinding.mapBindings(c, root, 30, null, sViewsWithIds))

    /**
     * Starts with every bit set; init replaces this with 0x4 before the first rebind.
     */
    var mDirtyFlags: Long = -0x1L

    /**
     * Slot 15 is kept here instead of being passed to the superclass; it is shown only for reports
     * with at least 50 pages.
     */
    val contentLayout: LinearLayout

    init {
        this.badgeView.setTag(null)
        this.visibilityImage.setTag(null)
        this.iconImage.setTag(null)
        (bindings[0] as CardView).setTag(null)
        contentLayout = bindings[15] as LinearLayout
        contentLayout.setTag(null)
        this.descriptionText.setTag(null)
        this.wideImage.setTag(null)
        this.ratingLayout.setTag(null)
        this.priceText.setTag(null)
        this.authenticText.setTag(null)
        this.discountText.setTag(null)
        this.languagesText.setTag(null)
        this.pagesText.setTag(null)
        this.reportTypeText.setTag(null)
        this.discountedPriceText.setTag(null)
        this.strikePrice.setTag(null)
        this.ratingBlock.setTag(null)
        this.ratingValueText.setTag(null)
        this.badgeText.setTag(null)
        this.nameText.setTag(null)
        this.vedicText.setTag(null)
        // Tags the root so the data-binding library can find this binding from its view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        synchronized(this) {
            // 0x4 lies inside both masks 0x5 and 0x7, so the first pass fills every view.
            this.mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    companion object {

        /**
         * Ids of views that carry no binding tag, mapped to their slot in the bindings array.
         */
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.layout, 21)
            sViewsWithIds.put(R.id.nameLayout, 22)
            sViewsWithIds.put(R.id.pricelayout, 23)
            sViewsWithIds.put(R.id.txtavailable, 24)
            sViewsWithIds.put(R.id.authenticLayout, 25)
            sViewsWithIds.put(R.id.imgpdf, 26)
            sViewsWithIds.put(R.id.imgauthentic, 27)
            sViewsWithIds.put(R.id.imgpages, 28)
            sViewsWithIds.put(R.id.action_button, 29)
        }
    }

    public override fun executeBindings() {
        val mmDirtyFlags: Long
        // Reads and clears the flags under the lock, so a setter called while binding runs sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            mmDirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        var priceInt: Int = 0
        var reportSku: String? = null
        var soldCount: String? = null
        var price2Text: String? = null
        var imagePathWide: String? = null
        var ratingValue = 0.0
        var pages = 0
        var authentic: String? = null
        var description: String? = null
        var languages: List<String>? = null
        var pagesInText: String? = null
        var name: String? = null
        var vedic: String? = null
        var type: String? = null
        val report = this.mReport
        val reportChild = this.mReportChild
        var strikeStartIndex: Int = 0
        if ((mmDirtyFlags and 0x7L) != 0L) {
            // A child-only change (0x2) skips reading the report fields, which keep their defaults
            // and so are not used.
            if ((mmDirtyFlags and 0x5L) != 0L) {
                if (report != null) {
                    authentic = report.authentic
                    pages = report.pages
                    description = report.description
                    name = report.name
                    languages = report.availableLanguages
                    val imagePath = report.imagePath
                    pagesInText = report.pagesintext
                    ratingValue = report.avg
                    reportSku = report.sku
                    vedic = report.vedic
                    type = report.report_type
                    imagePathWide = imagePath?.wide
                }
            }
            // Read on any change; a null report gives price 0.
            priceInt = report?.price ?: 0

            if (reportChild != null) {
                // A bound child requires a bound report, or report!! throws; type "single" selects
                // the premium sold-count key and anything else the transit key.
                val isPremium = report!!.type == "single"
                val context = reportChild.context
                val key: String
                if (isPremium) {
                    key = "premium_report_sold_count"
                }
                else {
                    key = "transit_report_sold_count"
                }
                // a sold count stored in preferences overrides the one in the response
                val soldCountFromPreference = SharedPreferenceMethods.getFromSharedPreference(context, key)

                if (soldCountFromPreference == "") {
                    soldCount = report.soldcount
                }
                else {
                    soldCount = ReportChildViewModel.getSoldCount(report, soldCountFromPreference)
                }
                price2Text = reportChild.currencySymbol
                // The child's soldReportCount is the threshold passed with the sold count to
                // setVisibilityIfAtLeast and setPurchasedCount.
                strikeStartIndex = reportChild.soldReportCount
            }
        }
        if ((mmDirtyFlags and 0x5L) != 0L) {
            this.badgeView.setBadge(reportSku)
            if (reportSku != null) {
                // "DT" gets the numerology icon and any other sku the vedic icon; a null sku
                // leaves the current icon.
                if (reportSku == "DT") {
                    this.iconImage.setImageDrawable(ContextCompat.getDrawable(
                        this.iconImage.context, R.drawable.ic_icon_numerology))
                } else {
                this.iconImage.setImageDrawable(ContextCompat.getDrawable(
                    this.iconImage.context, R.drawable.ic_svg_vedicastro))
                }
            }
            // Exactly 50 pages shows the content row and 49 hides it; a null report leaves pages
            // at 0, so the row is hidden.
            if (pages >= 50) {
                this.contentLayout.setVisibility(View.VISIBLE)
            }
            else {
                this.contentLayout.setVisibility(View.GONE)
            }
            this.descriptionText.setText(
                Html.fromHtml(
                    description,
                    Html.FROM_HTML_MODE_COMPACT
                )
            )
            this.wideImage.loadImage(imagePathWide)
            // Any positive average shows the rating; 0.0, including from a null report, hides it.
            if (ratingValue > 0.0) {
                this.ratingLayout.setVisibility(View.VISIBLE)
            }
            else {
                this.ratingLayout.setVisibility(View.GONE)
            }
            TextViewBindingAdapter.setText(this.authenticText, authentic)
            // The discount text is set only when report is non-null. The percentage is (discount +
            // appDiscount + couponDiscount) × 100 / price, with each amount converted by
            // getPaymentAmount, then rounded. Converted amounts 1000, 200, 50 and 50 give 30,
            // shown as "(30% OFF)".
            if (report != null) {
            val discount = java.lang.Double
                .parseDouble(
                    StaticMethods.getPaymentAmount(
                        discountText.getContext(),
                        report!!.discount.toString()
                    )
                )
            val totalDiscount = java.lang.Double
                .parseDouble(
                    StaticMethods.getPaymentAmount(
                        discountText.getContext(),
                        report.appDiscount.toString()
                    )
                ) + discount
            val result = Math.round((java.lang.Double
                .parseDouble(
                    StaticMethods.getPaymentAmount(
                        discountText.getContext(),
                        report.couponDiscount.toString()
                    )
                ) + totalDiscount) * 100 / java.lang.Double
                .parseDouble(
                    StaticMethods.getPaymentAmount(
                        discountText.getContext(),
                        report.price.toString()
                    )
                ))
            this.discountText.setText("($result% OFF)")
            }

            // A null list clears the text on the view.
            this.languagesText.setText(languages?.joinToString(", "))

            TextViewBindingAdapter.setText(this.pagesText, pagesInText)
            TextViewBindingAdapter.setText(this.reportTypeText, type)
            if (ratingValue > 0.0) {
                this.ratingBlock.setVisibility(View.VISIBLE)
            }
            else {
                this.ratingBlock.setVisibility(View.GONE)
            }
            // The rating text is written even when its block is hidden, e.g. "0.0".
            this.ratingValueText.setText(ratingValue.toString())
            this.badgeText.setBadge(reportSku)
            TextViewBindingAdapter.setText(this.nameText, name)
            TextViewBindingAdapter.setText(this.vedicText, vedic)
        }
        if ((mmDirtyFlags and 0x7L) != 0L) {
            this.visibilityImage.setVisibilityIfAtLeast(soldCount, strikeStartIndex)
            val symbols = DecimalFormatSymbols(Locale.ENGLISH)
            val df: NumberFormat = DecimalFormat("0.##", symbols)
            // The list price is converted by getPaymentAmount, then formatted with "#.##" under
            // AppConstants.symbols and parsed back, which caps it at two decimals. The parse only
            // succeeds if those symbols print text that parseDouble accepts.
            val priceString = StaticMethods.getPaymentAmount(priceText.getContext(), priceInt.toString().trim())

            val discountedPrice: Double = java.lang.Double
                .parseDouble(DecimalFormat("#.##", AppConstants.symbols).format(java.lang.Double.parseDouble(priceString))
            )

            // "0.##" with English symbols drops trailing zeros, so 12.50 shows as "12.5" and 12.0
            // as "12"; a null child leaves the currency prefix empty.
            priceText.setText((price2Text ?: "") + df.format(discountedPrice))
            // OR-ing keeps the strike-through set across repeated binds and leaves the other paint
            // flags as they are.
            this.priceText.setPaintFlags(this.priceText.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)

            val dfP: NumberFormat = DecimalFormat("0.##", DecimalFormatSymbols(Locale.ENGLISH))
            if (report != null) {
            // The offer price is taken from the raw amounts before conversion, unlike the
            // percentage, which converts each amount first: price 1000 with discounts 200, 50 and
            // 50 gives 700, which is then converted.
            val offerPrice = report!!.price - (report.couponDiscount + (report.discount + report.appDiscount))
            val priceP: NumberFormat = DecimalFormat("#.##", AppConstants.symbols)
            val p = StaticMethods.getPaymentAmount(discountedPriceText.getContext(), offerPrice.toString().trim())
            val discountedPriceP: Double = java.lang.Double
                .parseDouble(
                    priceP.format(java.lang.Double.parseDouble(p))
            )
            // With a null report this text keeps whatever it showed before.
            discountedPriceText.setText("${price2Text ?: ""}${dfP.format(discountedPriceP)}")
            }

            // Passes the same threshold and sold count as the visibility check above, in the
            // reverse argument order.
            this.strikePrice.setPurchasedCount(strikeStartIndex, soldCount)
        }
    }

    /**
     * True while any of the three bits remains set.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }


    /**
     * Sets bit 0x1, which refreshes both view groups on the next pass; requestRebind schedules
     * that pass rather than running it now.
     */
    override fun setReport(report: ReportResponse?) {
        this.mReport = report
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyChange()
        requestRebind()
    }

    /**
     * Bit 0x2 refreshes only the price and sold-count group, but that group still reads the
     * report, so the report should be set as well.
     */
    override fun setReportChild(reportChild: ReportChildViewModel?) {
        this.mReportChild = reportChild
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyChange()
        requestRebind()
    }

    override fun invalidateAll() {
        // Replaces the flags with 0x4, which both masks include, so every view is refreshed.
        synchronized(this) { mDirtyFlags = 0x4L }
        requestRebind()
    }

    // The app declares no binding variables (no BR ids); values come in through the typed setters.
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    // No observable field is registered, so no field change is ever reported here.
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
