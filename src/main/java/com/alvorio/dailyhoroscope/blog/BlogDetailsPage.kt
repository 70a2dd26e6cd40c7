/*
 * Shows a blog post in a WebView with chosen words highlighted, plus a banner taken from remote
 * config. onCreate either renders text passed in intent extras, shares text from a deep link, or
 * fetches a blog by id over the network. Rendered pages get a JavaScript bridge whose
 * jsiIndepthPurchase call posts a product request. Purchases go through startPurchase,
 * showPurchaseDialog and onActivityResult, where a Google sign-in result links the account.
 * Reading time runs between onResume and onPause and is reported with the blog title.
 */
package com.alvorio.dailyhoroscope.blog

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView

import coil.load

import com.alvorio.dailyhoroscope.MyApplication
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.data.network.WebServiceListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener
import com.alvorio.dailyhoroscope.view.helper.CouponDialog
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.helper.Timer
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity
import com.alvorio.dailyhoroscope.view.prediction.activity.PCOLActivity
import com.alvorio.freehoroscope.astrology.R
import com.google.android.gms.auth.api.Auth
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth

import org.json.JSONException
import org.json.JSONObject

class BlogDetailsPage : BaseActivity() {
	var parentScrollView: NestedScrollView? = null
	var detailsImageView: ImageView? = null
	var detailsWebView: WebView? = null
	var imageUrl: String? = null
	var titleView: TextView? = null
	var noDataView: TextView? = null
	var databaseHandler: DatabaseHandler? = null
	var progressDialog: ProgressDialog? = null
	/**
	 * Started in onResume and stopped in onPause; the elapsed value is reported together with
	 * blogTitle.
	 */
	val readTimer = Timer(Handler())
	var blogTitle = ""
	var longText: String? = ""
	/**
	 * Replaced by the list built in onCreate, so this initial capacity is never filled.
	 */
	var highlightWords = ArrayList<String>(65)
	var price = ""
	/**
	 * Set first from the remote-config banner and overwritten by startPurchase with the chosen
	 * product code.
	 */
	var sku: String? = null
	var deepLinkAction = ""
	var deepLinkData = ""
	var bannerImageUrl: String? = null
	var offerUrl: String? = null
	var bannerImageView: ImageView? = null
	protected override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_blog_details_page)
		databaseHandler = DatabaseHandler.getInstance(applicationContext)
		titleView = findViewById<View>(R.id.titledetails) as TextView
		detailsImageView = findViewById<View>(R.id.imagedetails) as ImageView
		noDataView = findViewById<View>(R.id.tv_no_data) as TextView
		detailsWebView = findViewById<View>(R.id.detailsWV) as WebView
		parentScrollView = findViewById<View>(R.id.nsv_parent) as NestedScrollView
		bannerImageView = findViewById<View>(R.id.bannerimgblogdetails) as ImageView
		val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
		setSupportActionBar(toolbar)
		toolbar.setNavigationIcon(R.drawable.backarrow)
		toolbar.setNavigationOnClickListener { v ->
			finish()
			overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
		}
		// Words highlighted in the blog text
		val words = ArrayList<String>()
		words.add(resources.getString(R.string.horoscope_hgt))
		words.add(resources.getString(R.string.kundli))
		words.add(resources.getString(R.string.future))
		// Each addStrings call returns the object passed into the next call, and the last result
		// supplies the final word.
		var wordResources = ResourceStringsHelper.addStrings(resources, R.string.life, words, this, R.string.favourable)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.dasa, words, this, R.string.prediction_hgt)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.dosha, words, this, R.string.parihara)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.house, words, this, R.string.construction)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.direction, words, this, R.string.match)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.compatible, words, this, R.string.love)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.loved, words, this, R.string.relation)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.relationship, words, this, R.string.career_hgt)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.business_hgt, words, this, R.string.job)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.salary, words, this, R.string.employment)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.work, words, this, R.string.income)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.professionals, words, this, R.string.profession)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.wealth, words, this, R.string.money)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.fortune, words, this, R.string.growth)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.rich, words, this, R.string.profit)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.invest, words, this, R.string.investors)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.enterprise, words, this, R.string.enterprising)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.finance, words, this, R.string.finances)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.financial, words, this, R.string.saturn)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.shani, words, this, R.string.jupiter)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.guru, words, this, R.string.rahu)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.ketu, words, this, R.string.numerology_hgt)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.luck, words, this, R.string.lucky)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.muhurta, words, this, R.string.month_hgt)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.monthly, words, this, R.string.spouse)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.husband, words, this, R.string.wife)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.marriage_hgt, words, this, R.string.raahu)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.muhurtha_hgt, words, this, R.string.numerology_link)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.prediction_link, words, this, R.string.raahu_link)
		wordResources = ResourceStringsHelper.addStrings(wordResources, R.string.rahu_link, words, this, R.string.married)
		words.add(wordResources.getString(R.string.marry))
		highlightWords = words
		StaticMethods.setHighlightTags(baseContext)
		val config = StaticMethods.getAppRemoteConfig()
		try {
			// The keys are read in order, and a missing key throws, which skips the banner load.
			// For example, if only "offer_url" is absent, sku and bannerImageUrl are already set
			// but no image is loaded.
			val blogBanner: JSONObject = config.getJSONObject("blogBanner")
			sku = blogBanner.getString("sku")
			bannerImageUrl = blogBanner.getString("imageUrl")
			offerUrl = blogBanner.getString("offer_url")
			// Keeps the image loader from working on an activity that has already been destroyed.
			if (!isDestroyed) {
				bannerImageView!!.load(bannerImageUrl)
			}
		} catch (e: JSONException) {
			e.printStackTrace()
		}
		// A direct open needs both title and longtext extras; the image extra is optional and
		// imageUrl stays null without it.
		if (intent.hasExtra("title") && intent.hasExtra("longtext")) {
			if (intent.hasExtra("img")) {
				imageUrl = intent.extras?.getString("img").toString()
			}
			if (intent.hasExtra("title")) {
				blogTitle = intent.extras?.getString("title").toString()
			}
			if (intent.hasExtra("longtext")) {
				longText = intent.extras?.getString("longtext").toString()
			}
			populateBlogContent()
		} else {
			val bundle = intent.extras
			if (bundle != null && bundle.containsKey("deepLinkAction")) {
				deepLinkAction = bundle.getString("deepLinkAction").toString()
			}
			if (bundle != null && bundle.containsKey("deepLinkData")) {
				deepLinkData = bundle.getString("deepLinkData").toString()
			}
			// Action "0" shares text. For deepLinkData {"sharableContent":"abc"} a chooser opens
			// with "abc". Malformed JSON or a missing key gives "", and nothing is shared.
			if (deepLinkAction == "0" && deepLinkData != "") {
				val deepLinkData = deepLinkData
				val sharableContent = try {
					val jsonObj = JSONObject(deepLinkData)
					if (jsonObj.has("sharableContent")) {
						jsonObj.getString("sharableContent")
					} else {
						""
					}
				} catch (ex: Exception) {
					""
				}
				val checkedContent = try {
					val jsonObj = JSONObject(this.deepLinkData)
					if (jsonObj.has("sharableContent")) {
						jsonObj.getString("sharableContent")
					} else {
						""
					}
				} catch (ex: Exception) {
					""
				}
				if (checkedContent != "") {
					val intent = Intent()
					intent.action = Intent.ACTION_SEND
					intent.putExtra(Intent.EXTRA_TEXT, sharableContent)
					intent.type = "text/plain"
					startActivity(Intent.createChooser(intent, null))
				}
			} else if (deepLinkAction == "3" && deepLinkData != "") {
				try {
					val jsonObj = JSONObject(deepLinkData)
					if (jsonObj.has("blog_id") && jsonObj.getString("blog_id") != "") {
						val blogId = jsonObj.getString("blog_id")
						if (StaticMethods.isNetworkAvailable(this)) {
							parentScrollView!!.visibility = View.VISIBLE
							noDataView!!.visibility = View.GONE
							progressDialog = ProgressDialog(this)
							progressDialog = ProgressDialog.show(this, null, resources.getString(R.string.please_wait), false, true)
							// Back can dismiss the dialog, but a touch outside it cannot.
							progressDialog!!.setCancelable(true)
							progressDialog!!.setCanceledOnTouchOutside(false)
							BlogApiListener(BlogResponseHandler(this)).getBlogDetails(this, 1, blogId, 0)
						} else {
							parentScrollView!!.visibility = View.GONE
							noDataView!!.visibility = View.VISIBLE
						}
					}
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
		}
		// Attached on every path, including when the banner image failed to load.
		bannerImageView!!.setOnClickListener(BlogLinkClickListener(this, 0))
	}

	fun populateBlogContent() {
		// The title may hold HTML markup, so it is parsed before display.
		supportActionBar!!.setTitle(HtmlCompat.fromHtml(blogTitle, 0))
		if (longText != "") {
			// Only the text before the first occurrence of the marker phrase is highlighted. The
			// rest is appended unchanged with the marker put back. For "A Horoscope and birth
			// chart B C", the result is highlight("A ") followed by "Horoscope and birth chart B
			// C"; limit = 2 keeps any later occurrences in the second part.
			if (longText!!.indexOf("Horoscope and birth chart") >= 0) {
				val textArr = longText!!.split("Horoscope and birth chart", limit = 2).toTypedArray()
				longText = BlogProcessor.setHighLightedText(textArr[0], highlightWords)
				longText += "Horoscope and birth chart" + textArr[1]
			} else {
				longText = BlogProcessor.setHighLightedText(longText, highlightWords)
			}
			longText = BlogProcessor.removeReadmoreToggle(longText!!)
			longText = longText!!.replace("&lt;", "<").replace("&gt;", ">")
			// Handles double-escaped brackets. "&amp;lt;" does not contain "&lt;", so the first
			// replace leaves it and this one turns it into "<".
			longText = longText!!.replace("&amp;lt;", "<").replace("&amp;gt;", ">")
			detailsWebView!!.settings.javaScriptEnabled = true
			// JavaScript must be on for the bridge. The head script defines a global
			// jsiIndepthPurchase(type) that forwards to this bridge, so blog HTML can call it
			// directly.
			detailsWebView!!.addJavascriptInterface(WebAppInterface(this), "Android")
			detailsWebView!!.webChromeClient = WebChromeClient()
			// longText supplies everything after the head, so it forms the body content of the
			// page.
			detailsWebView!!.loadDataWithBaseURL(
				null,
				"<html><head><script>function jsiIndepthPurchase(type){Android.jsiIndepthPurchase(type);}</script>" +
					"</head>" + longText + "</html>",
				"text/html",
				"UTF-8",
				null
			)
		}
		titleView!!.text = HtmlCompat.fromHtml(blogTitle, 0)
		if (!isDestroyed) {
			// imageUrl is null when no "img" extra was given.
			detailsImageView!!.load(imageUrl)
		}
	}

	/**
	 * Exposed to page JavaScript as "Android". Methods marked JavascriptInterface run on a WebView
	 * background thread, not the main thread.
	 */
	class WebAppInterface(val context: Context) {
		@JavascriptInterface
		@Throws(JSONException::class)
		fun jsiIndepthPurchase(source: String) {
			// The context must be a BlogDetailsPage, or this cast throws.
			val page = context as BlogDetailsPage
			val highlightTags = StaticMethods.getHighlightTags(context, source)
			val params = HashMap<String, String>()
			// The request type is the md5 of a fixed name, and sku holds the highlight tags for
			// the clicked source.
			params["rt"] = StaticMethods.md5("PREMIUM_PRODUCT_FEATURES")
			params["sku"] = highlightTags
			// The response is handled by a BlogJsonListener that holds the page and the tags.
			WebServiceListener(BlogJsonListener(page, highlightTags), page).setPostRequest(page, params)
		}
	}

	fun startPurchase(source: String?, v: View) {
		StaticMethods.pickCountryCode(baseContext)
		sku = source
		// When this check on the current user passes, the account-link dialog is shown and no
		// purchase starts.
		if (FirebaseAuth.getInstance().f_3 != null && FirebaseAuth.getInstance().f_3.Z0()) {
			DialogUtils.showGoogleLinkDialog(this, false)
		} else {
			// "LI" opens its own activity. Any other code goes to the add-to-cart flow, which
			// needs a non-null source.
			if (sku == "LI") {
				val intent = Intent(this, PCOLActivity::class.java)
				startActivity(intent)
				overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
			} else {
				val addToCartListener = AddtoCartListener()
				addToCartListener.AddtoCartListener(this, this, v, sku!!, "", false, "buy_now")
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
		try {
			// Results of requests started by AddtoCartListener
			if (requestCode == 102 || requestCode == 12) {
				AddtoCartListener.onActivityResult(requestCode, resultCode, data)
			} else if (requestCode == 9001) {
				if (data != null) {
					val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
					if (result != null && result.isSuccess) {
						val acct = result.signInAccount
						val bundle = Bundle()
						bundle.putString("item_name", "Anonymous converted to Google Account")
						firebaseAnalytics.logEvent("anonymous_to_google_converted", bundle)
						// The progress dialog is shared through StaticMethods. If it is not
						// showing, a new visible one replaces it, so linkWithCredentials always
						// gets a dialog on screen.
						if (StaticMethods.progressDialogGoogleLink == null) {
							StaticMethods.showProgressDialogGoogleLink(this)
						}
						if (!StaticMethods.progressDialogGoogleLink.isShowing()) {
							val progress = ProgressDialog.show(
								this,
								null,
								resources.getString(R.string.please_wait),
								false,
								true
							)
							progress.setCancelable(true)
							progress.setCanceledOnTouchOutside(false)
							progress.show()
							StaticMethods.progressDialogGoogleLink = progress
						}
						// Links the signed-in Google account. The callback wraps this activity,
						// and the shared dialog is passed along.
						GoogleSync(BlogCallbackAdapter(this), this).linkWithCredentials(
							acct,
							StaticMethods.progressDialogGoogleLink
						)
					} else {
						// On failure, any shared dialog still showing is closed and the failure is
						// logged.
						if (StaticMethods.progressDialogGoogleLink != null && StaticMethods.progressDialogGoogleLink.isShowing) {
							StaticMethods.progressDialogGoogleLink.dismiss()
						}
						val bundle = Bundle()
						bundle.putString("item_name", "link with google failed")
						firebaseAnalytics.logEvent("anonymous_login_linking_failed", bundle)
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * json is expected in the form built by buildProductDetailsJson, with keys productDetails,
	 * features, price and image. Fields read before a parse error keep their new values. For
	 * example, a missing "image" still leaves price updated.
	 */
	fun showPurchaseDialog(sku: String, json: String, title: String) {
		val dialog = Dialog(this)
		dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		dialog.setContentView(R.layout.dialog_in_depth_horoscope_purchase)
		val btnLater = dialog.findViewById<View>(R.id.btnknowmore) as Button
		val btnNow = dialog.findViewById<View>(R.id.btncancel) as Button
		val btnPurchase = dialog.findViewById<View>(R.id.btnbuynow) as Button
		val dialogTitle = dialog.findViewById<View>(R.id.dialog_title) as TextView
		val productDetails = dialog.findViewById<View>(R.id.productdetails) as TextView
		val productFeatures = dialog.findViewById<View>(R.id.productfeatures) as TextView
		val imageView = dialog.findViewById<View>(R.id.productimage) as ImageView
		dialogTitle.text = title
		try {
			val jsonObj = JSONObject(json)
			productDetails.text = jsonObj.getString("productDetails")
			productFeatures.text = jsonObj.getString("features")
			price = jsonObj.getString("price")
			if (!isDestroyed) {
				imageView.load(jsonObj.getString("image"))
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		// The button names do not match their layout ids. Each listener gets the dialog so it can
		// close it, and two of them also get the product code.
		btnLater.setOnClickListener(ProductDetailsClickListener(dialog, this, sku))
		btnNow.setOnClickListener(MultiActionClickListener(dialog, 0))
		btnPurchase.setOnClickListener(CompatibilityClickListener(dialog, this, sku))
		dialog.show()
	}

	override fun onBackPressed() {
		finish()
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
	}

	protected override fun onPause() {
		super.onPause()
		// Goes with onResume: analytics is off while the page is hidden, and the read time up to
		// now is reported.
		MyApplication.analyticsEnabled = false
		MoEngageEventTracker.setBlogActions(this, blogTitle, readTimer.stopTime())
	}

	override fun onResume() {
		super.onResume()
		MyApplication.analyticsEnabled = true
		readTimer.startTime()
	}

	/**
	 * Accepting the coupon removes the stored coupon preference and opens the launcher with the
	 * given extras; cancelling does nothing.
	 */
	class CouponDialogListener(val activity: BlogDetailsPage, val bundle: Bundle) :
		CouponDialog.CouponDialogListener {
		override fun onCancel() {}
		override fun onCouponAccepted() {
			SharedPreferenceMethods.removeSharedPreference(activity, "notification_coupon")
			val intent = Intent(activity, LauncherActivity::class.java)
			intent.putExtras(bundle)
			activity.startActivity(intent)
		}
	}

	companion object {
		const val INITIAL_FLAG = 0

		@JvmStatic
		fun buildProductDetailsJson(context: BlogDetailsPage, message: String): String {
			var output = JSONObject()
			try {
				val features = StringBuilder()
				val obj = JSONObject(message)
				if (obj.has("bulletPoints")) {
					val bulletsArray = obj.getJSONArray("bulletPoints")
					var i = 0
					val len = bulletsArray.length()
					while (i < len) {
						// trimIndent drops the blank first and last lines and the indent, so each
						// bullet is added bare. ["a","b"] becomes "ab".
						features.append(("\n    " + bulletsArray.getString(i) + "\n    ").trimIndent())
						i += 1
					}
				}
				val images = JSONObject(obj.getString("imagePath"))
				// The final price is the price minus the three discounts. For example, 1000 - (200
				// + 50 + 0) = 750. A non-integer value throws NumberFormatException, which this
				// catch does not handle, so it goes to the caller.
				val price =
					(obj.getString("price").toInt() - (obj.getString("discount").toInt()
						+ obj.getString("appDiscount").toInt()
						+ obj.getString("couponDiscount").toInt())).toString()
				output.put("productDetails", obj.getString("productDetails"))
				output.put("features", features)
				output.put("price", price)
				output.put("image", images["square"])
			} catch (e: JSONException) {
				e.printStackTrace()
			}
			return output.toString()
		}

	}
}
