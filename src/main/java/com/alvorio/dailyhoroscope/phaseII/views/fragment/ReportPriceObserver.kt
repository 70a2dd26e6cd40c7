/*
 * Writes the price map loaded by the fragment's view model into the combo banner. On SUCCESS it
 * reads FINAL_PRICE and BASE_PRICE, using 0.0 when a key is missing or not numeric. It passes each
 * price through StaticMethods.getPaymentAmount and rounds it to two decimals. It shows both prices
 * with the view model's currency symbol, strikes through the base price, and fills the banner
 * heading with the base price and a percentage. It then calls updateUi; ERROR only calls updateUi,
 * and any other status is ignored.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.graphics.Paint

import androidx.lifecycle.Observer

import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

class ReportPriceObserver(private val fragment: ReportBaseFragment) : Observer<Resource<HashMap<String, String>>> {
    override fun onChanged(value: Resource<HashMap<String, String>>) {
        val defaultValue: Int = ReportBaseFragment.DEFAULT_VALUE
        when (value.status) {
            Status.SUCCESS -> {
                // English symbols force a dot as the decimal separator whatever the device locale,
                // and 0.## shows up to two decimals with no trailing zeros: 12.50 shows as 12.5
                // and 12.0 shows as 12.
                val symbols = DecimalFormatSymbols(Locale.ENGLISH)
                val priceFormat: NumberFormat = DecimalFormat("0.##", symbols)
                // A null data map is treated as empty, so both prices fall back to 0.0.
                val map = value.data ?: hashMapOf()
                val finalPrice = map["FINAL_PRICE"]?.toDoubleOrNull() ?: 0.0
                val basePrice = map["BASE_PRICE"]?.toDoubleOrNull() ?: 0.0

                val rawFinalPrice =
                    DecimalFormat(
                        "#.##",
                        AppConstants.symbols,
                    ).format(StaticMethods.getPaymentAmount(fragment.attachedContext, finalPrice.toString().trim()).toDouble()).toDouble()
                val rawBasePrice =
                    DecimalFormat(
                        "#.##",
                        AppConstants.symbols,
                    ).format(StaticMethods.getPaymentAmount(fragment.context, basePrice.toString().trim()).toDouble()).toDouble()

                // premiumBinding!! depends on the fragment's view existing when the observer
                // fires.
                fragment.premiumBinding!!.finalPriceText.text = fragment.viewModel.currencySymbol + priceFormat.format(
                    rawFinalPrice,
                )
                fragment.premiumBinding!!.basePriceText.text = fragment.viewModel.currencySymbol + priceFormat.format(
                    rawBasePrice,
                )
                // Strike-through is OR-ed into the current flags, so other paint flags stay set
                // and repeated updates change nothing.
                fragment.premiumBinding!!.basePriceText.apply {
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                // Percentage change of the final price against the base price; its first character (the sign) is dropped below.
                val discountPercent: Any =
                    Math.round((StaticMethods.getPaymentAmount(fragment.context, finalPrice.toString()).toDouble() - StaticMethods.getPaymentAmount(fragment.context, basePrice.toString()).toDouble()) * 100 / StaticMethods.getPaymentAmount(fragment.context, basePrice.toString()).toDouble())

                // The heading drops the first character of the rounded change: with final 60 and
                // base 100, (60 - 100) * 100 / 100 gives -40, which is shown as 40%.
                fragment.premiumBinding?.bannerHeadText?.let {
                    it.text = String.format(fragment.requireContext().getString(R.string.txt_banner_head), *arrayOf(fragment.viewModel.currencySymbol + priceFormat.format(rawBasePrice), discountPercent.toString().substring(1) + "%"))
                }
                // updateUi runs after the banner text is set, so subclasses see the new prices.
                fragment.updateUi()
            }
            // A failed load leaves the banner text as it was but still lets the subclass refresh
            // its UI.
            Status.ERROR -> {
                fragment.updateUi()
            }
            else -> {}
        }
    }
}
