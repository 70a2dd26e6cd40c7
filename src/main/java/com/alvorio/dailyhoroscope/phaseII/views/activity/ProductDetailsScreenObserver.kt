/*
 * Fills a product details screen from a `Resource` pushed by `LiveData`. On success it casts the
 * payload to `ProductDetailsResponse` and stores it on the `ProductDetails` activity. It then
 * writes language, media, prices, discount, rating, sold count, description, reviews, brand and
 * featured logos, testimonials, page count, badges and content sections into that activity's
 * bindings and adapters. All state it touches lives on `productDetails`: its bindings, adapters,
 * `viewModel`, `sku`, `language` and the stored response, which later reads go back through.
 * Errors hide the progress bar and show a snackbar, and loading changes nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.graphics.Paint
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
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
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import com.google.android.material.snackbar.Snackbar
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.Format
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the activity it renders into; one instance is expected to be registered as the observer of
 * the product details data.
 */
class ProductDetailsScreenObserver(
    val productDetails: ProductDetails,
) : Observer<Resource<*>> {
    /**
     * Branches on `resource.status`; only `SUCCESS` reads `resource.data`, so `ERROR` and
     * `LOADING` need no payload.
     */
    override fun onChanged(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // `launch` on `Dispatchers.Main` posts `bindFooter` rather than running it inline,
                // so when this observer is called on the main thread the footer binding runs after
                // the rest of this synchronous block.
                productDetails.lifecycleScope.launch(Dispatchers.Main) {
                    productDetails.bindFooter()
                }
                // Stored on the activity before any other step, since every later line reads
                // `productResponse` back from there; the cast throws if `data` is null or of
                // another type.
                productDetails.productResponse = resource.data as ProductDetailsResponse
                // Starts from the name `StaticMethods` reports for the activity; a non-empty
                // `productDetails.language` replaces it below. A null language also differs from
                // "" and becomes `getLanguageName("")`.
                var languages: String = StaticMethods.getLanguage(productDetails)
                // Languages the report is offered in
                val availableLanguages = productDetails.productResponse?.product_details?.availableLanguages

                if (productDetails.language != ""){
                    languages = AppUtils.getLanguageName(productDetails.language.orEmpty())
                }
                // Matching is by exact name string against the product's language list; a null
                // list counts as no match.
                if (availableLanguages?.contains(languages) == true) {
                    // Language is in the list, show the detected language
                    productDetails.pricingBinding?.txtLanguageName?.text = languages
                } else {
                    // Language is not in the list, fall back to Hindi or English
                    if( languages == "Oriya" || languages == "Bengali" || languages == "Marathi" || languages == "Hindi") {
                        // Example: the detected language is "Marathi" and the product lists
                        // ["English", "Hindi"], so the label shows "Hindi"; with only ["English"]
                        // it shows "English".
                        if(productDetails.productResponse?.product_details?.availableLanguages?.contains("Hindi") == true){
                            productDetails.pricingBinding?.txtLanguageName?.text = "Hindi"
                        } else {
                            productDetails.pricingBinding?.txtLanguageName?.text = "English"
                        }
                    } else {
                        // Any other unmatched language, such as "Tamil" when it is not listed,
                        // falls straight back to "English".
                        productDetails.pricingBinding?.txtLanguageName?.text = "English"
                    }
                }

                // Check the video id and set UI accordingly
                if (productDetails.productResponse?.videoid != null && productDetails.productResponse?.videoid != "") {
                    // Both branches keep the video view hidden and show the wide image; they
                    // differ only in whether the play icon appears. Disabling the memory cache and
                    // making the disk cache write-only means Coil fetches the image again on each
                    // load and stores it without reading it back.
                    productDetails.videoBinding?.productVideo?.isVisible = false
                    productDetails.videoBinding?.imgPlay?.isVisible = true
                    productDetails.videoBinding?.productImage?.isVisible = true
                    productDetails.videoBinding?.productImage?.load(productDetails.productResponse?.product_details?.imagePath?.wide) {
                        memoryCachePolicy(CachePolicy.DISABLED)
                        diskCachePolicy(CachePolicy.WRITE_ONLY)
                    }
                } else {
                    // Hide video components and show static image
                    productDetails.videoBinding?.productVideo?.isVisible = false
                    productDetails.videoBinding?.imgPlay?.isVisible = false
                    productDetails.videoBinding?.productImage?.isVisible = true
                    productDetails.videoBinding?.productImage?.load(productDetails.productResponse?.product_details?.imagePath?.wide) {
                        memoryCachePolicy(CachePolicy.DISABLED)
                        diskCachePolicy(CachePolicy.WRITE_ONLY)
                    }
                }

                // The same title feeds the footer and the action bar.
                productDetails.footerBinding?.txtReportName?.text = productDetails.productResponse?.product_details?.title

                // The `!!` throws if the activity has no support action bar.
                productDetails.supportActionBar!!.setTitle(productDetails.productResponse?.product_details?.title)


                // `getPaymentAmount` turns the raw string into an amount, and the format and parse
                // round trip cuts it to at most two decimals. Example: 499.456 becomes "499.46",
                // then 499.46.
                val df: DecimalFormat = DecimalFormat("#.##", AppConstants.symbols)
                val total: Double =
                    df.format(StaticMethods.getPaymentAmount(productDetails, productDetails.productResponse?.product_details?.total.toString().trim()).toDouble()).toDouble()

                val df1: DecimalFormat = DecimalFormat("#.##", AppConstants.symbols)
                // The list price goes through the same two-decimal rounding as the total, so the
                // struck-out price and the discount base match.
                val price: Double =
                    df1.format(StaticMethods.getPaymentAmount(productDetails, productDetails.productResponse?.product_details?.price.toString().trim()).toDouble()).toDouble()

                // English symbols fix "." as the decimal separator and "," for grouping, whatever
                // the device locale.
                val symbols = DecimalFormatSymbols(Locale.ENGLISH)

                // "0.##" drops trailing zeros: 499.0 shows as "499" and 499.5 as "499.5", each
                // after the currency symbol.
                val df2: DecimalFormat = DecimalFormat("0.##", symbols)
                productDetails.footerBinding?.txtPrice?.text = productDetails?.viewModel?.currencySymbol  + df2.format(total)
                // Records the same formatted total under this `sku`, so the stored price matches
                // the one on screen.
                StaticMethods.setProductPrice(productDetails.sku,df2.format(total))
                productDetails.footerBinding?.txtActualPrice?.text = productDetails.viewModel.currencySymbol  + df2.format(price)
                // Keeps the existing paint flags and adds strike-through to mark the original
                // price.
                productDetails.footerBinding?.txtActualPrice?.apply {
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                // Adds the three discount amounts; each raw value goes through `getPaymentAmount`
                // like the prices do.
                val discountPercent: Double = StaticMethods.getPaymentAmount(productDetails, productDetails.productResponse?.product_details?.discount.toString()).toDouble()+
                        StaticMethods.getPaymentAmount(productDetails, productDetails.productResponse?.product_details?.appDiscount.toString()).toDouble() +
                        StaticMethods.getPaymentAmount(productDetails, productDetails.productResponse?.product_details?.couponDiscount.toString()).toDouble()
                val dis = discountPercent * 100
                // Percentage = round(sum × 100 / price). Example: discounts 100 + 50 + 0 against a
                // price of 500 give 15000 / 500 = 30, shown as "(30% OFF)".
                productDetails.footerBinding?.txtDiscountPercentage?.text = "(" + Math.round(dis / StaticMethods.getPaymentAmount(productDetails, productDetails.productResponse?.product_details?.price.toString()).toDouble()) + "% OFF)"



                // A missing rating counts as 0.0, so both null and zero hide the rating row and
                // its label.
                if ((productDetails.productResponse?.avg_rating ?: 0.0) > 0.0) {
                    productDetails.footerBinding?.txtRatingValue?.text =
                        productDetails.productResponse?.avg_rating.toString()
                } else {
                    productDetails.footerBinding?.ratingLayout?.visibility = View.GONE
                    productDetails.footerBinding?.txtRating?.visibility = View.GONE
                }

                // The minimum sold count comes from remote config, so the threshold can change
                // without a release.
                val target = RemoteConfigUtils.getSoldReportCount()

                // `DecimalFormat` uses only the last grouping interval of a pattern, here 3
                // digits, so 1234567 prints as "1,234,567".
                val formatter: Format = DecimalFormat("##,##,###", symbols)

                // `soldcount` must parse as an `Int` here, or `toInt` throws. Example: with a
                // target of 1000, "850" hides the count and the tag icon, while "1500" shows
                // "1,500" followed by the purchased text.
                if (productDetails.productResponse?.soldcount != null && productDetails.productResponse?.soldcount != "" && productDetails.productResponse?.soldcount!!.toInt() >= target) {
                    productDetails.footerBinding?.txtPurchaseCount?.text =  formatter.format(productDetails.productResponse?.soldcount!!.toInt()) + " " + productDetails.getString(R.string.reports_purchased)
                } else {
                    productDetails.footerBinding?.txtPurchaseCount?.visibility =  View.GONE
                    productDetails.footerBinding?.imgTag?.visibility =  View.GONE
                }


                // Lists every available language separated by ", "; a null list leaves the text
                // null.
                productDetails.footerBinding?.txtLanguages?.text = productDetails.productResponse?.product_details?.availableLanguages?.joinToString(", ")

                // Compact mode renders the HTML description with minimal spacing between block
                // elements.
                productDetails.footerBinding?.txtDescription?.text = Html.fromHtml(
                    productDetails.productResponse?.product_details?.productDetails,
                    Html.FROM_HTML_MODE_COMPACT
                )

                // The included heading and combo product list are always hidden by this branch.
                productDetails.footerBinding?.txtIncluded?.isVisible = false
                productDetails.footerBinding?.recyclerViewComboProduct?.isVisible = false

                // Reviews appear only when their count reaches the remote-config threshold and the
                // list is non-empty. The second check still hides an empty list when the threshold
                // is 0 or below. Example: a threshold of 3 with 2 reviews hides the section.
                val reviewCount = RemoteConfigUtils.getReviewCount()
                if ((productDetails.productResponse?.reviews?.size ?: 0) >= reviewCount && productDetails.productResponse?.reviews?.isNotEmpty() == true) {
                    productDetails.thumbnailAdapter?.apply {
                        // The adapter gets its own `ArrayList` copy, then a full refresh.
                        items = ArrayList(productDetails.productResponse?.reviews!!)
                        notifyDataSetChanged()
                    }
                } else {
                    productDetails.contentBinding?.reviewRecyclerView?.isVisible = false
                    productDetails.contentBinding?.txtreviewheading?.isVisible = false
                }

                val trustby = productDetails.productResponse?.trustby
                if (!trustby.isNullOrEmpty()) {
                    // Only the first desc is used; an empty trustby hides the heading.
                    productDetails.contentBinding?.txtalsofeatureheading?.text = productDetails.productResponse?.trustby?.get(0)?.desc
                } else {
                    productDetails.contentBinding?.txtalsofeatureheading?.isVisible = false
                }
                // Brand logos are added as new `ImageView`s into two row containers, not into an
                // adapter.
                if (productDetails.productResponse?.brands?.url!= null && productDetails.productResponse?.brands?.url!!.isNotEmpty()) {
                    val imageSize = productDetails.resources.getDimensionPixelSize(R.dimen.dimen_25dp)
                    val marginEnd = productDetails.resources.getDimensionPixelSize(R.dimen.dimen_12dp)

                    // Brand logos are split over two rows, two per step
                    for (i in 0..productDetails.productResponse?.brands?.url?.size!! step 2) {


                        // The range `0..size step 2` includes `size` itself, so both index checks
                        // are needed. Example: with 5 URLs, `i` takes 0, 2 and 4; row 1 gets
                        // indexes 0, 2 and 4, and row 2 gets 1 and 3. With 4 URLs, the pass at `i`
                        // = 4 adds nothing.
                        if (i < productDetails.productResponse?.brands?.url?.size!!) {
                            // Each logo is 25dp tall with wrap-content width, and
                            // `adjustViewBounds` lets the width follow the image's aspect ratio.
                            var img = ImageView(productDetails).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    imageSize
                                )

                                scaleType = ImageView.ScaleType.FIT_XY // or CENTER_CROP depending on your desired scaling
                                adjustViewBounds = true // Keep aspect ratio
                            }
                            img.load(productDetails.productResponse?.brands?.url?.get(i))
                            // Copying through `RelativeLayout.LayoutParams` keeps the width and
                            // height set above and adds a 12dp right margin between logos.
                            val params = RelativeLayout.LayoutParams(img.layoutParams)
                            params.setMargins(0, 0, marginEnd, 0)  // Set margin (left, top, right, bottom)
                            img.layoutParams = params
                            productDetails.contentBinding?.imgBrandRow1 ?.addView(img)
                        }

                        // Odd indexes go to the second row, so with two or more logos both rows
                        // fill alternately.
                        if (i + 1 < productDetails.productResponse?.brands?.url?.size!!) {

                            var img = ImageView(productDetails).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    imageSize
                                )
                                scaleType = ImageView.ScaleType.FIT_XY // or CENTER_CROP depending on your desired scaling
                                adjustViewBounds = true // Keep aspect ratio
                            }
                            img.load(productDetails.productResponse?.brands?.url?.get(i + 1))
                            val params = RelativeLayout.LayoutParams(img.layoutParams)
                            params.setMargins(0, 0, marginEnd, 0)  // Set margin (left, top, right, bottom)
                            img.layoutParams = params
                            productDetails.contentBinding?.imgBrandRow2 ?.addView(img)
                        }

                    }
                } else {
                    // With no brand URLs, the brand heading, the also-featured heading and the
                    // brand list are all hidden.
                    productDetails.contentBinding?.txtbrandheading?.isVisible = false
                    productDetails.contentBinding?.txtalsofeatureheading?.isVisible = false
                    productDetails.contentBinding?.brandRecyclerView?.isVisible = false

                }

                // Featured logos go one after another into a single container, using the same size
                // and margin as the brand logos.
                if (productDetails.productResponse?.featured?.url != null && productDetails.productResponse?.featured?.url!!.isNotEmpty()) {
                    val imageSize = productDetails.resources.getDimensionPixelSize(R.dimen.dimen_25dp)
                    val marginEnd = productDetails.resources.getDimensionPixelSize(R.dimen.dimen_12dp)

                    for (i in 0..< productDetails.productResponse?.featured?.url!!.size) {
                        // A failure while building one logo is printed and skipped, so the
                        // remaining logos are still added.
                        try {
                            var img = ImageView(productDetails).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    imageSize
                                )

                                scaleType = ImageView.ScaleType.FIT_XY // or CENTER_CROP depending on your desired scaling
                                adjustViewBounds = true // Keep aspect ratio
                            }
                            img.load(productDetails.productResponse?.featured?.url!![i])
                            val params = RelativeLayout.LayoutParams(img.layoutParams)
                            params.setMargins(0, 0, marginEnd, 0)  // Set margin (left, top, right, bottom)
                            img.layoutParams = params
                            productDetails.contentBinding?.featuredListView ?.addView(img)
                        }catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    productDetails.contentBinding?.imgFeaturedUrl?.isVisible = false
                    productDetails.contentBinding?.featuredListView?.isVisible = false

                }

                // Testimonials need a playlist, and their YouTube data must meet the remote-config
                // count and be non-empty; failing any of these hides both the list and its
                // heading.
                if (productDetails.productResponse?.playlisturl != null) {
                    val reviewCount = RemoteConfigUtils.getTestimonialCount()
                    if ((productDetails.productResponse?.playlisturl?.youtube?.data?.size ?: 0) >= reviewCount && productDetails.productResponse?.playlisturl?.youtube?.data?.isNotEmpty() == true) {
                        productDetails.bannerAdapter?.apply {
                            items = ArrayList(productDetails.productResponse?.playlisturl?.youtube?.data!!)
                            notifyDataSetChanged()
                        }
                    } else {
                        productDetails.contentBinding?.testmonialRecyclerView?.isVisible = false
                        productDetails.contentBinding?.txttestmonialheading?.isVisible = false
                    }

                } else {
                    productDetails.contentBinding?.testmonialRecyclerView?.isVisible = false
                    productDetails.contentBinding?.txttestmonialheading?.isVisible = false
                }

                productDetails.pricingBinding?.txtPdf?.text = productDetails.productResponse?.product_details?.report_type
                productDetails.pricingBinding?.txtPdf?.text = productDetails.productResponse?.product_details?.authentic
                // `pages` is read as a number, optionally followed by "+". Example: "60+" gives 60
                // and is shown, "40" is hidden, and text that does not parse counts as 0 and is
                // hidden.
                val pages = productDetails.productResponse?.product_details?.pages
                if (!pages.isNullOrBlank()) {
                    val splitPages = pages.split("+")
                    val firstValue = splitPages.getOrNull(0)
                    val numberValue = firstValue?.toIntOrNull() ?: 0

                    if (numberValue >= 50) {
                        // The "LI" product uses a label from `getPagesLabel` for the detected
                        // language, which may differ from the fallback language shown in the
                        // language label.
                        if(productDetails.sku == "LI")
                            productDetails.pricingBinding?.txtPages?.text = AppUtils.getPagesLabel(productDetails,languages)
                        else
                            productDetails.pricingBinding?.txtPages?.text = pages
                    } else {
                        productDetails.pricingBinding?.layoutPages?.visibility = View.GONE
                    }
                } else {
                    productDetails.pricingBinding?.layoutPages?.visibility = View.GONE
                }
                productDetails.pricingBinding?.txtVedic?.text = productDetails.productResponse?.product_details?.vedic
                productDetails.pricingBinding?.txtRemedies?.text = productDetails.productResponse?.product_details?.remedies

                // Only the "DT" product swaps the vedic icon for the numerology one.
                if(productDetails.sku == "DT") {
                    productDetails.pricingBinding?.imgVedic?.setImageDrawable(ContextCompat.getDrawable(productDetails, R.drawable.ic_icon_numerology))
                } else {
                    productDetails.pricingBinding?.imgVedic?.setImageDrawable(ContextCompat.getDrawable(productDetails, R.drawable.ic_svg_vedicastro))
                }
                // The badge icon and text depend on the `sku`, via `getBadgeInfo`.
                val info = AppUtils.getBadgeInfo(productDetails.sku)
                productDetails.pricingBinding?.imgRemedies?.setImageDrawable(ContextCompat.getDrawable(productDetails, info.badgeDrawable))
                productDetails.pricingBinding?.txtRemedies?.text = productDetails.getString(info.badgeText)
                // Sections are added in a fixed order (what is in, what is not, why, FAQ), and
                // each is added only when its data is non-null; this order is the order the
                // adapter shows.
                val contentList = ArrayList<ContentResponse>()
                if (productDetails.productResponse?.product_details?.whatsin != null) {
                    val whatsin = ContentResponse(productDetails.getString(R.string.whats_report), productDetails.productResponse?.product_details?.whatsin)
                    contentList.add(whatsin)
                }
                if (productDetails.productResponse?.whatsnot != null) {
                    val whatsnot = ContentResponse(productDetails.getString(R.string.whats_not_report), productDetails.productResponse?.whatsnot)
                    contentList.add(whatsnot)
                }
                if (productDetails.productResponse?.why != null) {
                    // Clears the first entry's title in the response itself before it goes to the
                    // adapter. An empty why list has none.
                    productDetails.productResponse?.why!!.firstOrNull()?.title = ""
                    val why = ContentResponse(productDetails.getString(R.string.why_alvorio), productDetails.productResponse?.why)
                    contentList.add(why)
                }
                if (productDetails.productResponse?.faq != null) {
                    val faq = ContentResponse(productDetails.getString(R.string.customer_questions), productDetails.productResponse?.faq)
                    contentList.add(faq)
                }
                // Replaces the whole section list and refreshes it, so a repeated success does not
                // stack duplicate sections.
                productDetails.sectionAdapter?.apply {
                    items = ArrayList(contentList)
                    notifyDataSetChanged()
                }
            }
            // Needs `btnPayment` as the snackbar anchor; the `!!` throws if the main binding or
            // that button is missing.
            Status.ERROR -> {
                productDetails.mainBinding?.progressDetails?.isVisible = false
                Snackbar.make(productDetails.mainBinding?.btnPayment!!, productDetails.getString(R.string.network_error), Snackbar.LENGTH_LONG).show()
            }

            // Loading and any other status leave the screen as it is.
            Status.LOADING -> {}
            else -> {}
        }
    }
}
