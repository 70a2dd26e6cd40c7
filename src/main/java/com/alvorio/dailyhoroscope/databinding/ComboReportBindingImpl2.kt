/*
 * Binds a combo report product into a card: prices, discount, sold count, rating, languages, page
 * info, image and an HTML description. setComboResponse marks bit 1 and setReportChildViewModel
 * marks bit 2, while construction and invalidateAll set bit 4. executeBindings takes and clears
 * the flags under the lock, copies values out of the response and the view model, then writes the
 * views. Sold count, currency and both prices are rewritten on mask 7, so any change refreshes
 * them. Fields that come only from the response are written on mask 5, so a change to the view
 * model alone leaves them untouched.
 */
package com.alvorio.dailyhoroscope.databinding

import android.graphics.Paint
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.model.ComboResponse
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.loadImage
import com.alvorio.dailyhoroscope.phaseII.utils.setPurchasedCount
import com.alvorio.dailyhoroscope.phaseII.utils.setVisibilityIfAtLeast
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportChildViewModel
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class ComboReportBindingImpl2 : ComboReportBinding2 {

    /**
     * Bits: 1 for the response, 2 for the view model, 4 for a full rebind. The initial -1 sets
     * every bit until the private constructor stores 4.
     */
    @JvmField
    var mDirtyFlags: Long = -1

    companion object {
        /**
         * Unbound views fill slots 20 to 31 of the 32-slot array, so slot 31 is the action button
         * passed to the base class.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray().apply {
                put(R.id.layout, 20)
                put(R.id.nameLayout, 21)
                put(R.id.pricelayout, 22)
                put(R.id.txtincluded, 23)
                put(R.id.txtavailable, 24)
                put(R.id.authenticLayout, 25)
                put(R.id.imgpdf, 26)
                put(R.id.imgauthentic, 27)
                put(R.id.imgpages, 28)
                put(R.id.imgvedic,29)
                put(R.id.imgremedies, 30)
                put(R.id.action_button, 31)
            }
        }
    }

    /**
     * Declared in this class rather than the base class. It is assigned from slot 16 in the
     * private constructor and shown only for page counts of 50 or more.
     */
    @JvmField
    val pagesLayout: LinearLayout

    /**
     * Both setters store the value before marking their bit, so the scheduled pass reads the new
     * object.
     */
    override fun setComboResponse(comboResponse: ComboResponse?) {
        this.mComboResponse = comboResponse
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }

    override fun setReportChildViewModel(reportChildViewModel: ReportChildViewModel?) {
        this.mReportChildViewModel = reportChildViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyChange()
        requestRebind()
    }


    /**
     * Both inputs are read once, after the flags are cleared; a value set during the pass is
     * picked up by the next one.
     */
    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val response = mComboResponse
        val reportViewModel = mReportChildViewModel

        // Initialize local variables
        var productDiscountPrice = 0
        var modifiedPrice = 0
        var purchaseCountThreshold = 0
        var purchaseCountText: String? = null
        var currencySymbol: String? = null
        var productName: String? = null
        var productAvgRating = 0.0
        var productImageUrl: String? = null
        var productHtmlDescription: String? = null
        var productPageInfo: String? = null
        var productBoughtCount = 0
        var productAuthenticityDetails: String? = null
        var productLanguages: List<String>? = null
        var productDescription: String? = null
        var reportTypeTitle: String? = null
        var vedicAvailable: String? = null
        var remediesAvailable: String? = null

        // Mask 7 passes when either input or the full-rebind bit is dirty.
        if ((dirtyFlags and 7L) != 0L) {

            // Extract data from comboResponse
            if ((dirtyFlags and 5L) != 0L && response != null) {
                // This copy runs only under mask 5, so a change to the view model alone skips it.
                // The locals then keep their defaults and are used only under the same mask below.
                remediesAvailable = response.remedies
                productHtmlDescription = response.description
                productImageUrl = response.imagePath?.wide
                productPageInfo = response.pagesintext
                productLanguages = response.availableLanguages
                productAuthenticityDetails = response.authentic
                productName = response.comboname
                productAvgRating = response.avg
                // Holds the response's pages value, which decides pagesLayout's visibility below.
                productBoughtCount = response.pages
                reportTypeTitle = response.report_type
                productDescription = response.name
                vedicAvailable = response.vedic
            }
            // Prices are read on any dirty bit, unlike the fields above, because both price texts
            // are rewritten under mask 7.
            if (response != null) {
                modifiedPrice = response.total
                productDiscountPrice = response.price
            }
            // The sold count needs the response too; before it is set, the count stays empty.
            if (reportViewModel != null) {
                // An empty stored value means the response's own soldcount is shown. Any other
                // value goes through ReportChildViewModel.getSoldCount together with the response.
                val purchaseCount: String? =
                    SharedPreferenceMethods.getFromSharedPreference(
                        reportViewModel.context,
                        "combo_report_sold_count"
                    )
                purchaseCountText = if (response == null) {
                    null
                } else if (purchaseCount == "") {
                    response.soldcount
                } else {
                    ReportChildViewModel.getSoldCount(response, purchaseCount!!)
                }
                currencySymbol = reportViewModel.currencySymbol
                // soldReportCount is the threshold handed, with the count, to both the badge image
                // and the sold-count text.
                purchaseCountThreshold = reportViewModel.soldReportCount
            }
        }
        if ((dirtyFlags and 7L) != 0L) {
            imageFirst.setVisibilityIfAtLeast(purchaseCountText, purchaseCountThreshold)
            // The price goes through getPaymentAmount and is formatted to at most two decimals
            // with AppConstants.symbols. It is then parsed back and formatted again with English
            // symbols. A converted 499.5 shows as 499.5 and 500.0 as 500, after the currency
            // symbol.
            textSecond.text = ""+currencySymbol + DecimalFormat(
                "0.##",
                DecimalFormatSymbols(Locale.ENGLISH)
            ).format(
                DecimalFormat("#.##",AppConstants.symbols).format(
                    StaticMethods.getPaymentAmount(textSecond.context, (productDiscountPrice).toString().trim()).toDouble()
                ).toDouble()
            )
            // Original price is shown struck through
            textSecond.paintFlags = textSecond.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Same two-step formatting, applied to the response total instead of the price.
            textEighth.text =  ""+ currencySymbol +DecimalFormat(
                "0.##",
                DecimalFormatSymbols(Locale.ENGLISH)
            ).format(
                DecimalFormat("#.##",AppConstants.symbols).format(
                    StaticMethods.getPaymentAmount(textEighth.context,(modifiedPrice).toString().trim()).toDouble()
                ).toDouble()
            )
            // setPurchasedCount takes the threshold first and the count second, the reverse of
            // setVisibilityIfAtLeast above.
            textNinth.setPurchasedCount(purchaseCountThreshold, purchaseCountText)
        }
        if ((dirtyFlags and 5L) != 0L) {
            // Example: 60 pages shows pagesLayout, 49 hides it.
            if (productBoughtCount >= 50) {
                pagesLayout.visibility = View.VISIBLE
            } else {
                pagesLayout.visibility = View.GONE
            }
            imageSecond.loadImage(productImageUrl)

            // These separator flags give each list, list item, heading, blockquote, div and
            // paragraph a single line break in the parsed text, rather than a blank line.
            titleText.text =
                android.text.Html.fromHtml(productHtmlDescription, android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
                        android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or
                        android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or
                        android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE or
                        android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
                        android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH )
            // A rating of 0 or below hides both contentLayout and textTenth; any positive average
            // shows them.
            if (productAvgRating > 0) {
                contentLayout.visibility = View.VISIBLE
            } else {
                contentLayout.visibility = View.GONE
            }
            TextViewBindingAdapter.setText(textFirst, productName)
            TextViewBindingAdapter.setText(textThird, productAuthenticityDetails)
            // Discount percent is (discount + appDiscount + couponDiscount) * 100 / price, each
            // value converted first and the result rounded. For example, 100 + 50 + 0 over 1000
            // gives "(15% OFF)". It waits for a response: before one is set, the text is unchanged.
            if (response != null) {
                textFourth.text = "(" + Math.round(
                    (StaticMethods.getPaymentAmount(textFourth.context, response.discount.toString()).toDouble() + StaticMethods.getPaymentAmount(textFourth.context, response.appDiscount.toString()).toDouble() + StaticMethods.getPaymentAmount(textFourth.context, response.couponDiscount.toString()).toDouble()) * 100 / StaticMethods.getPaymentAmount(textFourth.context, response.price.toString()).toDouble()
                ) + "% OFF)"
            }
            // A null list leaves the previous text. For example, ["English", "French"] shows
            // "English, French".
            if (productLanguages != null) {
                textFifth.text = productLanguages.joinToString(", ")
            }
            TextViewBindingAdapter.setText(textSixth, productPageInfo)
            TextViewBindingAdapter.setText(textSeventh, reportTypeTitle)
            if (productAvgRating > 0) {
                textTenth.visibility = View.VISIBLE
            } else {
                textTenth.visibility = View.GONE
            }
            // Written even when the rating row is hidden, as the double's text: 4.5 shows "4.5"
            // and 0.0 shows "0.0".
            textEleventh.setText(productAvgRating.toString())
            TextViewBindingAdapter.setText(textTwelfth, remediesAvailable)
            TextViewBindingAdapter.setText(textThirteenth, productDescription)
            TextViewBindingAdapter.setText(textFourteenth, vedicAvailable)
        }
    }

    /**
     * mapBindings fills 32 slots, finding bound views by tag and the rest by sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            32,
            null,
            sViewsWithIds
        )
    )

    /**
     * Casts take slots by layout position, so the argument order does not follow slot numbers.
     * Slot 0, the root card, and slot 16, pagesLayout, are handled in the body instead.
     */
    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent,
        root,
        bindings[31] as Button?,

        bindings[12] as ImageView?,
        bindings[1] as ImageView?,
        bindings[11] as TextView?,
        bindings[7] as LinearLayout?,
        bindings[9] as TextView?,

        bindings[5] as TextView?,

        bindings[15] as TextView?,
        bindings[6] as TextView?,
        bindings[10] as TextView?,
        bindings[17] as TextView?,
        bindings[14] as TextView?,
        bindings[4] as TextView?,
        bindings[13] as TextView?,
        bindings[3] as TextView?,
        bindings[8] as TextView?,
        bindings[19] as TextView?,
        bindings[2] as TextView?,
        bindings[18 ] as TextView?
    ) {
        // Clears the tags the layout used to mark bound views, now that they are mapped.
        imageFirst.tag = null
        (bindings[0] as CardView).tag = null
        pagesLayout = bindings[16] as LinearLayout
        pagesLayout.tag = null
        imageSecond.tag = null
        titleText.tag = null
        contentLayout.tag = null
        textFirst.tag = null
        textSecond.tag = null
        textThird.tag = null
        textFourth.tag = null
        textFifth.tag = null
        textSixth.tag = null
        textSeventh.tag = null
        textEighth.tag = null
        textNinth.tag = null
        textTenth.tag = null
        textEleventh.tag = null
        textTwelfth.tag = null
        textThirteenth.tag = null
        textFourteenth.tag = null
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        synchronized(this) {
            // Bit 4 passes both masks, so the first pass writes every view even before either
            // input is set.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    /**
     * Replaces any pending bits with bit 4, which passes both masks, so the next pass rewrites
     * every view.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x4L }
        requestRebind()
    }

    // The app declares no binding variables (no BR ids); values come in through the typed setters.
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    // No observable field is registered, so no field change is ever reported here.
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
