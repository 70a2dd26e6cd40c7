/*
 * Renders a fetched product-details response into the product details screen, or shows a
 * network-error snackbar when the fetch fails. The handler holds the CMLTProductDetails activity
 * and works through its state. On success it stores the response in productDetails, then fills the
 * video, product-info, combo and actions bindings in one long pass, top to bottom. Along the way
 * it hands lists to featureAdapter, parentAdapter and reportAdapter. Sections whose data is
 * missing, or whose count falls below a remote-config threshold, are hidden rather than shown
 * empty. Because it implements Function1, an instance can be passed wherever a (Resource<*>) ->
 * Unit function is expected.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.graphics.Paint
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.request.CachePolicy
import com.alvorio.dailyhoroscope.phaseII.model.ContentResponse
import com.alvorio.dailyhoroscope.phaseII.model.ProductDetailsResponse
import com.alvorio.dailyhoroscope.phaseII.model.Summary
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Keeps no state of its own besides the activity reference; every value it shows comes from the
 * resource passed to invoke or from the activity.
 */
class ProductDetailsResourceHandler(
    private val details: CMLTProductDetails
) : Function1<Resource<*>, Unit> {
    /**
     * Reads resource.data only on SUCCESS, where it is cast to ProductDetailsResponse; ERROR only
     * hides the spinner and shows a snackbar.
     */
    override fun invoke(resource: Resource<*>) {
        // Any status other than SUCCESS and ERROR falls to the empty else branch and changes
        // nothing.
        when (resource.status) {
            Status.SUCCESS -> {
                // The spinner is hidden from a coroutine on the main dispatcher, so that change is
                // queued. The rest of this branch runs at once and sets views directly.
                details.lifecycleScope.launch(Dispatchers.Main) {
                    details.binding.progressDetails.visibility = View.GONE
                }
                // Stored on the activity before anything else so that the non-null read two lines
                // below succeeds; a data object of another type fails this cast.
                details.productDetails = resource.data as ProductDetailsResponse
                details.loadComboLanguages("")
                val productDetailsResponse = details.productDetails!!
                val cmltVideoImagePlayerBinding = details.videoBinding
                val cmltProductDetailsProductInfoBinding = details.productInfoBinding
                val cmltProductDetailsComboBinding = details.comboBinding
                val cmltProductDetailsActionsBinding = details.actionsBinding
                // Without a video id only the still image shows. With one, the same image shows
                // plus the play overlay; productVideo stays hidden in both cases.
                if (productDetailsResponse.videoid.isNullOrEmpty()) {
                    cmltVideoImagePlayerBinding.productVideo.visibility = View.GONE
                    cmltVideoImagePlayerBinding.imgPlay.visibility = View.GONE
                    cmltVideoImagePlayerBinding.productImage.visibility = View.VISIBLE
                    cmltVideoImagePlayerBinding.apply {
                        productImage.load(
                            productDetailsResponse.product_details.imagePath.wide
                        ) {
                            // Coil skips the memory cache, and with WRITE_ONLY it writes to the
                            // disk cache but never reads it, so each load fetches the image again.
                            memoryCachePolicy(CachePolicy.DISABLED)
                            diskCachePolicy(CachePolicy.WRITE_ONLY)
                        }
                    }
                } else {
                    cmltVideoImagePlayerBinding.productVideo.visibility = View.GONE
                    cmltVideoImagePlayerBinding.imgPlay.visibility = View.VISIBLE
                    cmltVideoImagePlayerBinding.productImage.visibility = View.VISIBLE
                    cmltVideoImagePlayerBinding.productImage.load(
                        productDetailsResponse.product_details.imagePath.wide
                    ) {
                        memoryCachePolicy(CachePolicy.DISABLED)
                        diskCachePolicy(CachePolicy.WRITE_ONLY)
                    }
                }
                cmltProductDetailsProductInfoBinding.txtReportName.text =
                    productDetailsResponse.product_details.Comboname
                details.supportActionBar!!.setTitle(
                    productDetailsResponse.product_details.Comboname
                )
                // Each price goes through getPaymentAmount, is rounded to at most two decimals by
                // "#.##" and parsed back to a Double. For example, 499.999 formats as "500" and
                // becomes 500.0.
                val df = DecimalFormat("#.##", AppConstants.symbols)
                val comboTotalPriceAmount =
                    df.format(
                        StaticMethods.getPaymentAmount(
                            details,
                            productDetailsResponse.product_details.total.toString().trim())
                            .toDouble()
                    ).toDouble()
                val comboOriginalPriceAmount =
                    df.format(
                        StaticMethods.getPaymentAmount(
                            details,
                            productDetailsResponse.product_details.price.toString().trim())
                            .toDouble()
                    ).toDouble()
                // English symbols make the shown decimal separator a dot whatever the device
                // locale. "0.##" drops trailing zeros, so 500.0 prints as "500" and 499.5 as
                // "499.5".
                val symbols = DecimalFormatSymbols(Locale.ENGLISH)
                val formatter =
                    DecimalFormat("0.##", symbols)
                cmltProductDetailsProductInfoBinding.txtPrice.text = details.viewModel
                    .currencySymbol + formatter.format(
                    comboTotalPriceAmount
                )
                // The formatted total, without the currency symbol, is recorded against
                // details.sku.
                StaticMethods.setProductPrice(details.sku, formatter.format(comboTotalPriceAmount))
                cmltProductDetailsProductInfoBinding.txtActualPrice.text = details.viewModel
                    .currencySymbol + formatter.format(
                    comboOriginalPriceAmount
                )
                // Adds the strike-through flag to the existing paint flags, so the original price
                // appears crossed out beside the discounted total.
                cmltProductDetailsProductInfoBinding.txtActualPrice.paintFlags =
                    cmltProductDetailsProductInfoBinding.txtActualPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // The total saving is the sum of discount, appDiscount and couponDiscount, each
                // converted through getPaymentAmount in the same way as the prices.
                val savedAmount =
                    StaticMethods.getPaymentAmount(
                        details,
                        productDetailsResponse.product_details.discount.toString()
                    ).toDouble() + StaticMethods.getPaymentAmount(
                        details,
                        productDetailsResponse.product_details.appDiscount.toString()
                    ).toDouble() + StaticMethods.getPaymentAmount(
                        details,
                        productDetailsResponse.product_details
                            .couponDiscount.toString()
                    ).toDouble()
                // The saving is taken as a percentage of the original price and rounded to a whole
                // number. For example, savings of 200 + 50 + 50 on a price of 1000 give
                // round(30.0) = 30, shown as "(30% OFF)".
                val actualDiscount =
                    Math.round(savedAmount * 100 / StaticMethods.getPaymentAmount(
                        details,
                        productDetailsResponse.product_details.price.toString()
                    ).toDouble())
                cmltProductDetailsProductInfoBinding.txtDiscountPercentage.text = "($actualDiscount% OFF)"
                // A rating of zero or below hides both the rating label and the rating layout
                // instead of showing 0.
                if (productDetailsResponse.avg_rating > 0) {
                    cmltProductDetailsProductInfoBinding.txtRatingValue.text =
                        productDetailsResponse.avg_rating.toString()
                } else {
                    cmltProductDetailsProductInfoBinding.txtRating.visibility = View.GONE
                    cmltProductDetailsProductInfoBinding.ratingLayout.visibility = View.GONE
                }
                //Sold Count
                val soldCountResponse = RemoteConfigUtils.getSoldReportCount()
                // Java's DecimalFormat applies only the last grouping interval, so this pattern
                // groups by threes: 1234567 prints as "1,234,567".
                val numberFormatter = DecimalFormat("##,##,###", symbols)
                if (!productDetailsResponse.soldcount.isNullOrEmpty()) {
                    // The count shows only when it reaches the remote-config minimum. With a
                    // minimum of 500, "1200" shows "1,200" plus the purchased label, while "300"
                    // hides the text and its tag icon.
                    if (productDetailsResponse.soldcount.toInt() >= soldCountResponse) {
                        val productSoldCount =
                            numberFormatter.format(productDetailsResponse.soldcount.toInt()) +
                                    " " + details.getString(R.string.reports_purchased)
                        cmltProductDetailsProductInfoBinding.txtPurchaseCount.text =
                            productSoldCount
                    } else {
                        cmltProductDetailsProductInfoBinding.txtPurchaseCount.visibility = View.GONE
                        cmltProductDetailsProductInfoBinding.imgTag.visibility = View.GONE
                    }
                } else {
                    cmltProductDetailsProductInfoBinding.txtPurchaseCount.visibility = View.GONE
                    cmltProductDetailsProductInfoBinding.imgTag.visibility = View.GONE
                }
                // For example, English and Hindi become "English, Hindi"; an empty list gives
                // empty text.
                val availableLanguages = productDetailsResponse.product_details
                    .availableLanguages.joinToString(", ")
                cmltProductDetailsProductInfoBinding.txtLanguages.text = availableLanguages
                // The description arrives as HTML; compact mode separates block elements with
                // single line breaks.
                cmltProductDetailsProductInfoBinding.txtDescription.text =
                    Html.fromHtml(
                        productDetailsResponse.product_details.productDetails, Html.FROM_HTML_MODE_COMPACT
                    )
                //Review Recycler View
                val reviewCount = RemoteConfigUtils.getReviewCount()
                // Reviews show only when there are at least getReviewCount() of them and the list
                // is not empty. With a threshold of 3, two reviews hide the heading, the
                // add-review link and the list.
                if (!(productDetailsResponse.reviews.size < reviewCount || productDetailsResponse.reviews.isEmpty())) {
                    // The adapter receives its own ArrayList copy, and notifyDataSetChanged
                    // redraws the whole list.
                    details.featureAdapter!!.items =
                        ArrayList(productDetailsResponse.reviews)
                    details.featureAdapter!!.notifyDataSetChanged()
                } else {
                    cmltProductDetailsComboBinding.txtreviewheading.visibility = View.GONE
                    cmltProductDetailsComboBinding.txtaddreview.visibility = View.GONE
                    cmltProductDetailsComboBinding.reviewRecyclerView.visibility = View.GONE
                }
                //Brand
                if (!productDetailsResponse.trustby.isNullOrEmpty()) {
                    // Only the first trustby entry is shown. An empty list hides the description,
                    // and a non-Summary element fails the cast.
                    cmltProductDetailsComboBinding.txtbranddescription.text = (productDetailsResponse
                        .trustby[0] as Summary).desc
                } else {
                    cmltProductDetailsComboBinding.txtbranddescription.visibility = View.GONE
                }
                //Brand Image
                val brandImageUrls = productDetailsResponse.brands.url
                // A missing or empty url list hides the brand heading, the brand description (even
                // if trustby filled it above) and the brand list.
                if (!brandImageUrls.isNullOrEmpty()) {
                    // Logos share a fixed height from dimen_25dp with wrap-content width, and a
                    // right margin from dimen_12dp separates them.
                    val brandImageHeight =
                        details.resources.getDimensionPixelSize(R.dimen.dimen_25dp)
                    val brandImageMargin =
                        details.resources.getDimensionPixelSize(R.dimen.dimen_12dp)
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, brandImageHeight
                    )
                    // Brand logos are split between two rows, two urls per step
                    for (i in 0..brandImageUrls.size step 2) {
                        // The range 0..size includes size itself, so this break stops the loop
                        // once every url is placed. With 4 urls, i takes 0, 2 and 4, and i = 4
                        // breaks here.
                        if (i >= brandImageUrls.size) break
                        val imageView = ImageView(details)
                        imageView.apply {
                            this.layoutParams = layoutParams
                            scaleType = ImageView.ScaleType.FIT_XY
                            adjustViewBounds = true
                            load(brandImageUrls[i])
                            // The params are copied into a new RelativeLayout.LayoutParams before
                            // the margin is set. The shared layoutParams object is therefore never
                            // changed, and each view carries its own margin.
                            val params = RelativeLayout.LayoutParams(this.layoutParams)
                            params.setMargins(0, 0, brandImageMargin, 0)
                            this.layoutParams = params
                        }
                        cmltProductDetailsComboBinding.imgBrandRow1.addView(imageView)
                        val j = i + 1
                        // With an odd count the last url has no partner. For example, with 3 urls
                        // row 1 gets indexes 0 and 2 and row 2 gets only index 1.
                        if (j >= brandImageUrls.size) break
                        val imageView2 = ImageView(details)
                        imageView2.apply {
                            this.layoutParams = layoutParams
                            scaleType = ImageView.ScaleType.FIT_XY
                            adjustViewBounds = true
                            load(brandImageUrls[j])
                            val params = RelativeLayout.LayoutParams(this.layoutParams)
                            params.setMargins(0, 0, brandImageMargin, 0)
                            this.layoutParams = params
                        }
                        cmltProductDetailsComboBinding.imgBrandRow2.addView(imageView2)
                    }
                } else {
                    cmltProductDetailsComboBinding.txtbrandheading.visibility = View.GONE
                    cmltProductDetailsComboBinding.txtbranddescription.visibility =
                        View.GONE
                    cmltProductDetailsComboBinding.brandRecyclerView.visibility = View.GONE
                }
                //Also featured image
                val featuredUrls = productDetailsResponse.featured.url
                if (!featuredUrls.isNullOrEmpty()) {
                    val brandImageHeight =
                        details.resources.getDimensionPixelSize(R.dimen.dimen_25dp)
                    val brandImageMargin =
                        details.resources.getDimensionPixelSize(R.dimen.dimen_12dp)
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, brandImageHeight
                    )
                    // Each featured image is built inside its own try block, so a failure skips
                    // only that image and the loop continues with the next url.
                    for (count in featuredUrls.indices) {
                        try {
                            val imageView = ImageView(details)
                            imageView.apply {
                                this.layoutParams = layoutParams
                                scaleType = ImageView.ScaleType.FIT_XY
                                adjustViewBounds = true
                                load(featuredUrls[count])
                                val params = RelativeLayout.LayoutParams(this.layoutParams)
                                params.setMargins(0, 0, brandImageMargin, 0)
                                this.layoutParams = params
                            }
                            cmltProductDetailsComboBinding.imgFeaturedUrl.addView(imageView)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    cmltProductDetailsComboBinding.txtalsofeatureheading.visibility = View.GONE
                    cmltProductDetailsComboBinding.featuredListView.visibility = View.GONE
                }
                //Testimonial
                if (productDetailsResponse.playlisturl != null) {
                    val count = RemoteConfigUtils.getTestimonialCount()
                    val youtubeDataRespons =
                        productDetailsResponse.playlisturl!!.youtube.data
                    if (!(youtubeDataRespons.size < count || youtubeDataRespons.isEmpty())) {
                        details.parentAdapter!!.items = ArrayList(youtubeDataRespons)
                        details.parentAdapter!!.notifyDataSetChanged()
                    } else {
                        cmltProductDetailsComboBinding.txttestmonialheading.visibility = View.GONE
                        cmltProductDetailsComboBinding.testmonialRecyclerView.visibility = View.GONE
                    }
                } else {
                    cmltProductDetailsComboBinding.txttestmonialheading.visibility = View.GONE
                    cmltProductDetailsComboBinding.testmonialRecyclerView.visibility = View.GONE
                }
                //Actions
                cmltProductDetailsActionsBinding.txtPdf.text =
                    productDetailsResponse.product_details.report_type
                cmltProductDetailsActionsBinding.txtAuthentic.text =
                    productDetailsResponse.product_details.authentic
                // Pages show only when the number before any "+" is at least 50. "52+" splits to
                // "52" and shows "52+" unchanged, while "40" hides the row.
                if (!productDetailsResponse.product_details.pages.isNullOrBlank()) {
                    val pageSplit =
                        productDetailsResponse.product_details.pages.split("+")
                    // Text that does not parse as an integer counts as 0, which hides the pages
                    // row.
                    val value = pageSplit.getOrNull(0)?.toIntOrNull() ?: 0
                    if (value >= 50) {
                        cmltProductDetailsActionsBinding.txtPages.text =
                            productDetailsResponse.product_details.pages
                    } else {
                        cmltProductDetailsActionsBinding.layoutPages.visibility = View.GONE
                    }
                } else {
                    cmltProductDetailsActionsBinding.layoutPages.visibility = View.GONE
                }
                cmltProductDetailsActionsBinding.txtVedic.text =
                    productDetailsResponse.product_details.vedic
                cmltProductDetailsActionsBinding.txtRemedies.text =
                    productDetailsResponse.product_details.remedies
                cmltProductDetailsActionsBinding.imgVedic.setImageDrawable(
                    ContextCompat.getDrawable(details, R.drawable.ic_svg_vedicastro)
                )

                //List
                val reportList: MutableList<ContentResponse> =
                    java.util.ArrayList()
                // Sections are added in a fixed order: what's included, what's not, why, and
                // customer questions. A null value skips that section only.
                if (productDetailsResponse.product_details.whatsin != null) {
                    reportList.add(
                        ContentResponse(
                            details.getString(R.string.whats_combo),
                            productDetailsResponse.product_details.whatsin
                        )
                    )
                }
                if (productDetailsResponse.whatsnot != null) {
                    reportList.add(
                        ContentResponse(
                            details.getString(R.string.whats_not_report),
                            productDetailsResponse.whatsnot
                        )
                    )
                }
                // Before this section is added, the title of the first "why" entry is blanked on
                // the response object itself. An empty list skips the blanking through
                // firstOrNull.
                if (productDetailsResponse.why != null) {
                    (productDetailsResponse.why.firstOrNull() as Summary?)?.title = ""
                    reportList.add(
                        ContentResponse(
                            details.getString(R.string.why_alvorio),
                            productDetailsResponse.why
                        )
                    )
                }
                if (productDetailsResponse.faq != null) {
                    reportList.add(
                        ContentResponse(
                            details.getString(R.string.customer_questions),
                            productDetailsResponse.faq
                        )
                    )
                }
                // The adapter receives a fresh copy of the assembled sections and redraws in full,
                // so an empty reportList leaves it with no rows.
                details.reportAdapter.items = ArrayList(reportList)
                details.reportAdapter.notifyDataSetChanged()
            }

            // The spinner is hidden directly on this path, and the snackbar is anchored to the
            // nested scroll view with a fixed network-error message.
            Status.ERROR -> {
                val cmltProductDetailsBinding = details.binding
                cmltProductDetailsBinding.progressDetails.visibility = View.GONE
                Snackbar.make(
                    cmltProductDetailsBinding.nestedScroll,
                    details.getString(R.string.network_error), Snackbar.LENGTH_LONG
                ).show()
            }

            else -> {}
        }
    }
}
