/*
 * Observes Resource values and renders them into one of two screens. The screen is chosen by kind:
 * 0 casts target to a ComboProductDetails activity and fills its product page, and any other value
 * casts it to a PremiumReportsFragment and toggles its offline and refresh state. On SUCCESS for
 * the product page, the response is first stored in details.productResponse, and every later step
 * reads that field rather than the Resource. ERROR hides progress and reports a failure, and any
 * other status is ignored. Both casts are unchecked pairings, so a target or value of the wrong
 * type throws a ClassCastException when onChanged runs.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.request.CachePolicy
import com.alvorio.dailyhoroscope.phaseII.model.ContentResponse
import com.alvorio.dailyhoroscope.phaseII.model.ProductDetailsResponse
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.AppUtils
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.views.fragment.PremiumReportsFragment
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import com.google.android.material.snackbar.Snackbar
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One observer class serves two screens; target and kind must agree, because kind alone decides
 * which cast is applied to target.
 */
class ProductDetailsObserver(
    val target: Any,
    val kind: Int
) : Observer<Any?> {
    /**
     * Kind 0 goes to the product-details renderer and every other kind goes to the reports
     * handler. A null value fails the non-null cast to Resource and throws instead of being
     * skipped.
     */
    override fun onChanged(value: Any?) {
        if (kind == 0) {
            onDetailsChanged(target as ComboProductDetails, value as Resource<*>)
            return
        }
        onReportsChanged(target as PremiumReportsFragment, value as Resource<*>)
    }

    /**
     * Renders a ComboProductDetails screen from one Resource, section by section, hiding each
     * section whose data is missing or below a remote-config threshold. Views that are hidden are
     * never made visible again here, so a later emission cannot restore them.
     */
    private fun onDetailsChanged(details: ComboProductDetails, resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // Dispatchers.Main is not the immediate dispatcher, so when this is called on the
                // main thread the block is posted and runs after the rest of this branch has
                // filled the views.
                details.lifecycleScope.launch(Dispatchers.Main) {
                    ComboDetailsShowViews(details).invoke()
                }
                // Throws if data is null or of another type; the stored field is what the adapters
                // and every later step read.
                details.productResponse = resource.data as ProductDetailsResponse
                var language = StaticMethods.getLanguage(details)
                // A non-empty language stored on the activity overrides the device language from
                // StaticMethods.getLanguage.
                if (details.language != "") {
                    language = AppUtils.getLanguageName(details.language.orEmpty())
                }
                val productDetails = details.productResponse
                // Fallback example: for "Marathi" not offered but "Hindi" offered, the label shows
                // "Hindi"; for "Tamil" not offered it shows "English". Only the four listed
                // languages can fall back to Hindi.
                if (productDetails.product_details.availableLanguages.contains(language)) {
                    val textView = details.profileMenuBinding.txtLanguageName
                    textView.text = language
                } else {
                    if (language == "Oriya" || language == "Bengali" || language == "Marathi" || language == "Hindi") {
                        if (details.productResponse.product_details.availableLanguages.contains("Hindi")) {
                            val textView2 = details.profileMenuBinding.txtLanguageName
                            textView2.text = "Hindi"
                        } else {
                            val textView3 = details.profileMenuBinding.txtLanguageName
                            textView3.text = "English"
                        }
                    } else {
                        val textView4 = details.profileMenuBinding.txtLanguageName
                        textView4.text = "English"
                    }
                }
                val productDetails2 = details.productResponse
                // Both branches hide productVideo and show the wide image; only the play button
                // depends on a non-empty videoid. Coil's WRITE_ONLY disk policy stores the image
                // but never reads it back, and the memory cache is off, so every load refetches.
                if (productDetails2.videoid != null && details.productResponse.videoid != "") {
                    val imageView = details.videoBinding.productVideo
                    imageView.visibility = View.GONE
                    val materialButton = details.videoBinding.imgPlay
                    materialButton.visibility = View.VISIBLE
                    val imageView2 = details.videoBinding.productImage
                    imageView2.visibility = View.VISIBLE
                    details.videoBinding.productImage.load(details.productResponse.product_details.imagePath.wide) {
                        memoryCachePolicy(CachePolicy.DISABLED)
                        diskCachePolicy(CachePolicy.WRITE_ONLY)
                    }
                } else {
                    val imageView3 = details.videoBinding.productVideo
                    imageView3.visibility = View.GONE
                    val materialButton2 = details.videoBinding.imgPlay
                    materialButton2.visibility = View.GONE
                    val imageView4 = details.videoBinding.productImage
                    imageView4.visibility = View.VISIBLE
                    details.videoBinding.productImage.load(details.productResponse.product_details.imagePath.wide) {
                        memoryCachePolicy(CachePolicy.DISABLED)
                        diskCachePolicy(CachePolicy.WRITE_ONLY)
                    }
                }
                val textView5 = details.comboBinding.txtReportName
                textView5.text = details.productResponse.product_details.Comboname
                val supportActionBar = details.supportActionBar
                // Throws if the activity has no action bar.
                supportActionBar!!.title = details.productResponse.product_details.Comboname
                val decimalFormatP = DecimalFormat("#.##", AppConstants.symbols)
                val productTotal = StaticMethods.getPaymentAmount(
                    details,
                    details.productResponse.product_details.total.toString().trim()
                )
                val p1 = decimalFormatP.format(productTotal.toDouble()).toDouble()
                val decimalFormatP1 = DecimalFormat("#.##", AppConstants.symbols)
                val productPrice = StaticMethods.getPaymentAmount(
                    details,
                    details.productResponse.product_details.price.toString().trim()
                )
                val p2 = decimalFormatP1.format(productPrice.toDouble()).toDouble()
                val localeDecimal = DecimalFormatSymbols(Locale.ENGLISH)
                // The "0.##" pattern with English symbols drops trailing zeros for display, so
                // 500.0 shows as "500" and 199.5 as "199.5".
                val decimalFormatF2 = DecimalFormat("0.##", localeDecimal)
                val textView6 = details.comboBinding.txtPrice
                textView6.text = details.viewModel.currencySymbol + decimalFormatF2.format(p1)
                // The same formatted total that is shown is stored for this sku, so the two stay
                // identical.
                StaticMethods.setProductPrice(details.sku, decimalFormatF2.format(p1))
                val textView7 = details.comboBinding.txtActualPrice
                textView7.text = details.viewModel.currencySymbol + decimalFormatF2.format(p2)
                val textView8 = details.comboBinding.txtActualPrice
                // Strike through the original price
                textView8.setPaintFlags(textView8.getPaintFlags() or 16)
                val discountAmount = StaticMethods.getPaymentAmount(
                    details,
                    details.productResponse.product_details.discount.toString()
                ).toDouble()
                val appDiscountAmount = StaticMethods.getPaymentAmount(
                    details,
                    details.productResponse.product_details.appDiscount.toString()
                ).toDouble()
                val couponDiscountAmount = StaticMethods.getPaymentAmount(
                    details,
                    details.productResponse.product_details.couponDiscount.toString()
                ).toDouble()
                // Percentage off is the sum of the three discounts relative to the raw price, not
                // to the rounded p2. For discounts 200, 50 and 0 and a price of 1000, that is
                // 25000 / 1000 = 25, shown as "(25% OFF)".
                val totalDiscount = (discountAmount + appDiscountAmount + couponDiscountAmount) * 100
                // A price of 0 makes the quotient infinite or NaN, which Math.round turns into
                // Long.MAX_VALUE or 0.
                val discountPercentage = Math.round(
                    totalDiscount / StaticMethods.getPaymentAmount(
                        details,
                        details.productResponse.product_details.price.toString()
                    ).toDouble()
                )
                val textView9 = details.comboBinding.txtDiscountPercentage
                textView9.text = "($discountPercentage% OFF)"
                // Ratings of 0 or below hide both the rating layout and its icon instead of
                // showing "0.0".
                if (details.productResponse.avg_rating > 0.0) {
                    val textView10 = details.comboBinding.txtRatingValue
                    textView10.text = details.productResponse.avg_rating.toString()
                } else {
                    val materialButton3 = details.comboBinding.ratingLayout
                    materialButton3.visibility = View.GONE
                    val imageView5 = details.comboBinding.txtRating
                    imageView5.visibility = View.GONE
                }
                val maxRequiredReports = RemoteConfigUtils.getSoldReportCount()
                // Java's DecimalFormat uses only the last grouping interval, so this groups by
                // three: 1234567 formats as "1,234,567".
                val decimalSymbols = DecimalFormat("##,##,###", localeDecimal)
                if (details.productResponse.soldcount != null && details.productResponse.soldcount != "") {
                    // soldcount must be numeric; a non-numeric string throws NumberFormatException
                    // here.
                    val reportCount = details.productResponse.soldcount.toString().toInt()
                    // Counts below the remote-config minimum hide both the count and its tag icon,
                    // just as a missing count does.
                    if (reportCount >= maxRequiredReports) {
                        val textView11 = details.comboBinding.txtPurchaseCount
                        textView11.text = decimalSymbols.format(
                            Integer.parseInt(details.productResponse.soldcount.toString())
                        ).toString() + " " + details.getString(R.string.reports_purchased)
                    } else {
                        val textView12 = details.comboBinding.txtPurchaseCount
                        textView12.visibility = View.GONE
                        val imageView6 = details.comboBinding.imgTag
                        imageView6.visibility = View.GONE
                    }
                } else {
                    val textView13 = details.comboBinding.txtPurchaseCount
                    textView13.visibility = View.GONE
                    val imageView7 = details.comboBinding.imgTag
                    imageView7.visibility = View.GONE
                }
                val textView14 = details.comboBinding.txtLanguages
                val availableLanguages = details.productResponse.product_details.availableLanguages
                // For example, ["English", "Hindi"] is shown as "English, Hindi".
                textView14.text = availableLanguages.joinToString(", ")
                val textView15 = details.comboBinding.txtDescription
                val productDetails3 = details.productResponse.product_details.productDetails
                textView15.text = Html.fromHtml(productDetails3, 63)
                val comboProducts = details.productResponse.product_details.comboProductSet
                // With no combo products, both the list and its "included" heading are hidden;
                // otherwise the adapter gets a copy of the set in the set's iteration order.
                if (comboProducts.isEmpty()) {
                    val recyclerView = details.comboBinding.recyclerViewComboProduct
                    recyclerView.visibility = View.GONE
                    val textView16 = details.comboBinding.txtIncluded
                    textView16.visibility = View.GONE
                } else {
                    details.detailsAdapter.apply { items = ArrayList(comboProducts); notifyDataSetChanged() }
                }
                val reviewCount = RemoteConfigUtils.getReviewCount()
                val reviewsList = details.productResponse.reviews
                // Reviews appear only when there are at least the remote-config count; with a
                // threshold of 3 and 2 reviews, all three review views are hidden. The isNotEmpty
                // check keeps a threshold of 0 from showing an empty section.
                if (reviewsList.size >= reviewCount && reviewsList.isNotEmpty()) {
                    details.reviewAdapter.apply { items = ArrayList(reviewsList); notifyDataSetChanged() }
                } else {
                    val textView17 = details.brandBinding.txtreviewheading
                    textView17.visibility = View.GONE
                    val view = details.brandBinding.reviewRecyclerView
                    view.visibility = View.GONE
                    val textView18 = details.brandBinding.txtaddreview
                    textView18.visibility = View.GONE
                }
                if (!details.productResponse.trustby.isNullOrEmpty()) {
                    val textView19 = details.brandBinding.txtbranddescription
                    // Only the first trustby entry is shown. An empty list hides the description.
                    textView19.text = details.productResponse.trustby!!.get(0).desc
                } else {
                    val textView20 = details.brandBinding.txtbranddescription
                    textView20.visibility = View.GONE
                }
                // A null list and an empty list both take the hiding branch.
                if (details.productResponse.brands.url != null &&
                    (details.productResponse.brands.url?.size ?: 0) > 0
                ) {
                    val height = details.getResources()
                        .getDimensionPixelSize(R.dimen.dimen_25dp)
                    val marginRight = details.getResources()
                        .getDimensionPixelSize(R.dimen.dimen_12dp)
                    // Brand logos are split alternately across two rows
                    details.productResponse.brands.url?.let {
                        // With 5 URLs, indices 0, 2 and 4 go to row 1 and indices 1 and 3 go to
                        // row 2; the i + 1 check stops row 2 when the count is odd.
                        for (i in it.indices step 2) {
                            val imageView = ImageView(details)
                            imageView.setLayoutParams(
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    height
                                )
                            )
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                            imageView.setAdjustViewBounds(true)
                            imageView.load(details.productResponse.brands.url?.get(i))
                            // The new params copy width and height from the LinearLayout params
                            // set just above, so only the 12dp right margin is added.
                            val layoutParams = RelativeLayout.LayoutParams(
                                imageView.getLayoutParams()
                            )
                            layoutParams.setMargins(0, 0, marginRight, 0)
                            imageView.setLayoutParams(layoutParams)
                            details.brandBinding.imgBrandRow1.addView(imageView)
                            if (i + 1 < it.size) {
                                val imageView2 = ImageView(details)
                                imageView2.setLayoutParams(
                                    LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        height
                                    )
                                )
                                imageView2.setScaleType(ImageView.ScaleType.FIT_XY)
                                imageView2.setAdjustViewBounds(true)
                                imageView2.load(details.productResponse.brands.url?.get(i + 1))
                                val layoutParams2 = RelativeLayout.LayoutParams(
                                    imageView2.getLayoutParams()
                                )
                                layoutParams2.setMargins(0, 0, marginRight, 0)
                                imageView2.setLayoutParams(layoutParams2)
                                details.brandBinding.imgBrandRow2.addView(imageView2)
                            }
                        }
                    }
                } else {
                    // This also hides the brand description, overriding the trustby text set above
                    // whenever there are no brand logos.
                    val textView21 = details.brandBinding.txtbrandheading
                    textView21.visibility = View.GONE
                    val textView22 = details.brandBinding.txtbranddescription
                    textView22.visibility = View.GONE
                    val imageView8 = details.brandBinding.brandRecyclerView
                    imageView8.visibility = View.GONE
                }
                if (details.productResponse.featured.url != null &&
                    (details.productResponse.featured.url?.size ?: 0) > 0
                ) {
                    val height = details.getResources()
                        .getDimensionPixelSize(R.dimen.dimen_25dp)
                    val marginRight = details.getResources()
                        .getDimensionPixelSize(R.dimen.dimen_12dp)
                    // All featured logos go into one container, in list order, each 25dp tall with
                    // a 12dp right gap.
                    var featuredIndex = 0
                    val featured = details.productResponse.featured.url
                    val featuredCount = featured?.size ?: 0
                    while (featuredIndex < featuredCount) {
                        // The try is per logo, so an exception while building one image is logged
                        // and the loop still adds the rest.
                        try {
                            val imageView = ImageView(details)
                            imageView.setLayoutParams(
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    height
                                )
                            )
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                            imageView.setAdjustViewBounds(true)
                            imageView.load(details.productResponse.featured.url?.get(featuredIndex))
                            val layoutParams = RelativeLayout.LayoutParams(
                                imageView.getLayoutParams()
                            )
                            layoutParams.setMargins(0, 0, marginRight, 0)
                            imageView.setLayoutParams(layoutParams)
                            details.brandBinding.imgFeaturedUrl.addView(imageView)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        featuredIndex++
                    }
                } else {
                    val textView23 = details.brandBinding.txtalsofeatureheading
                    textView23.visibility = View.GONE
                    val imageView9 = details.brandBinding.featuredListView
                    imageView9.visibility = View.GONE
                }
                if (details.productResponse.playlisturl != null) {
                    val testimonials = RemoteConfigUtils.getTestimonialCount()
                    val youtubeData = details.productResponse.playlisturl!!.youtube.data
                    // Same threshold rule as the reviews: testimonials show only when the YouTube
                    // list holds at least the remote-config count and is not empty.
                    if (youtubeData.size >= testimonials && youtubeData.isNotEmpty()) {
                        details.videoAdapter.apply { items = ArrayList(youtubeData); notifyDataSetChanged() }
                    } else {
                        val textView24 = details.brandBinding.txttestmonialheading
                        textView24.visibility = View.GONE
                        val recyclerView2 = details.brandBinding.testmonialRecyclerView
                        recyclerView2.visibility = View.GONE
                    }
                } else {
                    val textView25 = details.brandBinding.txttestmonialheading
                    textView25.visibility = View.GONE
                    val recyclerView3 = details.brandBinding.testmonialRecyclerView
                    recyclerView3.visibility = View.GONE
                }
                val textView26 = details.profileMenuBinding.txtPdf
                textView26.text = details.productResponse.product_details.report_type
                val textView27 = details.profileMenuBinding.txtAuthentic
                textView27.text = details.productResponse.product_details.authentic
                val pages = details.productResponse.product_details.pages
                if (pages != null && pages.isNotBlank()) {
                    // Only the number before the first "+" is compared, so "60+" gives 60 and
                    // shows "60+", "40" hides the row, and non-numeric text counts as 0 and hides
                    // it.
                    val pagesNumber = pages.split("+").firstOrNull()?.toIntOrNull() ?: 0
                    if (pagesNumber >= 50) {
                        val textView28 = details.profileMenuBinding.txtPages
                        textView28.text = pages
                    } else {
                        val textView29 = details.profileMenuBinding.layoutPages
                        textView29.visibility = View.GONE
                    }
                } else {
                    val pdfsize = details.profileMenuBinding.layoutPages
                    pdfsize.visibility = View.GONE
                }
                val textView30 = details.profileMenuBinding.txtVedic
                textView30.text = details.productResponse.product_details.vedic
                val textView31 = details.profileMenuBinding.txtRemedies
                textView31.text = details.productResponse.product_details.remedies
                val imageView10 = details.profileMenuBinding.imgVedic
                imageView10.setImageDrawable(ContextCompat.getDrawable(details, R.drawable.ic_svg_vedicastro))
                // Content sections are added in a fixed order (what is in, what is not, why, FAQ),
                // and any null one is skipped, so the list may be empty.
                val list = ArrayList<ContentResponse>()
                if (details.productResponse.product_details.whatsin != null) {
                    list.add(ContentResponse(details.getString(R.string.whats_combo), details.productResponse.product_details.whatsin))
                }
                if (details.productResponse.whatsnot != null) {
                    list.add(ContentResponse(details.getString(R.string.whats_not_report), details.productResponse.whatsnot))
                }
                if (details.productResponse.why != null) {
                    // Blanks the first entry's title in the stored response itself, so any later
                    // read of productResponse.why sees the empty title. An empty list has none.
                    details.productResponse.why!!.firstOrNull()?.title = ""
                    list.add(
                        ContentResponse(
                            details.getString(R.string.why_alvorio),
                            details.productResponse.why
                        )
                    )
                }
                if (details.productResponse.faq != null) {
                    list.add(
                        ContentResponse(
                            details.getString(R.string.customer_questions),
                            details.productResponse.faq
                        )
                    )
                }
                // The list is handed over directly rather than copied, unlike the other adapters
                // in this method.
                details.contentAdapter.apply { items = list; notifyDataSetChanged() }
            }
            Status.ERROR -> {
                // Only the progress indicator is hidden; the other views keep whatever they showed
                // before.
                val placeholder = details.mainBinding.progressDetails
                placeholder.visibility = View.GONE
                val rootView = details.mainBinding.btnPayment
                val msg = details.getString(R.string.network_error)
                // The payment button is only the anchor the Snackbar uses to find a parent view.
                Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG).show()
            }
            else -> Unit
        }
    }

    /**
     * Handles the reports screen's data load. Each viewBinding!! throws if the fragment's view
     * binding has already been cleared when the value arrives.
     */
    private fun onReportsChanged(target: PremiumReportsFragment, resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                val connectionLayout = target.viewBinding!!.ivNoInternet
                connectionLayout.visibility = View.GONE
                // The offline indicator is hidden before observeReportData runs, and the refresh
                // spinner is stopped after it.
                target.observeReportData()
                target.viewBinding!!.swipeContainer.isRefreshing = false
            }
            Status.ERROR -> {
                // On failure, the spinner is stopped and the offline indicator shown before
                // StaticMethods.retry is called with the fragment's context and the launcher's
                // subtitleView.
                target.viewBinding!!.swipeContainer.isRefreshing = false
                val connectionLayout2 = target.viewBinding!!.ivNoInternet
                connectionLayout2.visibility = View.VISIBLE
                StaticMethods.retry(target.attachedContext, LauncherActivity.getInstance().subtitleView)
            }
            else -> Unit
        }
    }
}
