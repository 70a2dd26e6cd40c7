package com.alvorio.dailyhoroscope.view.helper

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.databinding.DialogProfileBinding
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.views.activity.ActionKeyCallbackClickListener
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.PhoneDialogClickListener
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductCartActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddActivity
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The buy / add-to-cart step of every product screen. It puts the product into the cart for a
 * profile (the one given, else the default profile) through CartEntryListener, which checks for
 * purchases and cart conflicts. On success "buy_now" opens the cart and "add_to_cart" offers it in
 * a snackbar. When the product is already there for that profile, the user picks another profile
 * or adds a new one (UserAddActivity, from "AddToCart", which calls back with the new profile).
 */
class AddtoCartListener : CartEntryListener.ResponseListener {
    lateinit var activity: Activity
    lateinit var context: Context
    var view: View? = null
    var sku = ""
    var linkId = ""
    var language = ""
    var action = "buy_now"
    var cmltJson: String? = null
    var isFromCart = false

    fun AddtoCartListener(
        activity: Activity, context: Context, view: View?, sku: String, linkId: String,
        isFromCart: Boolean, action: String
    ) = AddtoCartListener(activity, context, view, sku, linkId, StaticMethods.getLanguageCode(context),
        isFromCart, null, action, null)

    fun AddtoCartListener(
        activity: Activity, context: Context, view: View?, sku: String, linkId: String, language: String,
        isFromCart: Boolean, user: UserVarients?, action: String
    ) = AddtoCartListener(activity, context, view, sku, linkId, language, isFromCart, user, action, null)

    /** The sample screen's form; isFromNewUi changes nothing in the cart entry. */
    fun AddtoCartListener(
        activity: Activity, context: Context, view: View?, sku: String, linkId: String, language: String,
        isFromCart: Boolean, isFromNewUi: Boolean, user: UserVarients?, action: String
    ) = AddtoCartListener(activity, context, view, sku, linkId, language, isFromCart, user, action, null)

    /** Continues the pending product with the profile just added (its index in the profile list). */
    fun AddtoCartListener(activity: Activity, context: Context, profileIndex: Int, isFromCart: Boolean, action: String) {
        val pending = current ?: return
        val users = com.alvorio.dailyhoroscope.data.database.DatabaseHandler.getInstance(context).ListAllUsers()
        val user = users.getOrNull(profileIndex) ?: StaticMethods.getDefaultUser(context)
        AddtoCartListener(activity, context, pending.view, pending.sku, pending.linkId, pending.language,
            isFromCart, user, action, pending.cmltJson)
    }

    fun AddtoCartListener(
        activity: Activity, context: Context, view: View?, sku: String, linkId: String, language: String,
        isFromCart: Boolean, user: UserVarients?, action: String, cmltJson: String?
    ) {
        this.activity = activity
        this.context = context
        this.view = view
        this.sku = sku
        this.linkId = linkId
        this.language = language
        this.isFromCart = isFromCart
        this.action = action
        this.cmltJson = cmltJson
        current = this
        if (!StaticMethods.isNetworkAvailable(context)) {
            StaticMethods.retry(context, view)
            return
        }
        val profile = user ?: StaticMethods.getDefaultUser(context)
        if (profile == null) {
            openUserAdd()
            return
        }
        addToCart(profile)
    }

    private fun addToCart(profile: UserVarients) {
        dismissProgressCart()
        progressDialog = ProgressDialog.show(context, null, context.getString(R.string.please_wait), false, false)
        val price = StaticMethods.getProductPrice(sku) ?: "0"
        val timestamp = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(Date())
        // A combo's report languages go where the cart, checkout and removal read them ("skuLanguageJson").
        cmltJson?.let { SharedPreferenceMethods.setToSharedPreference(context, "skuLanguageJson", it) }
        CartEntryListener(this).enterCartDetails(
            context, StaticMethods.getSkuProducts(context, sku), sku, price, profile.userPlaceJson,
            "", language, price, "0", "0", "0", "0", "", timestamp,
            profile.userId.toString(), "", "", progressDialog, null, action
        )
    }

    override fun onSuccess(action: String) {
        dismissProgressCart()
        when (action) {
            CartEntryListener.SUCCESS -> if (this.action == "buy_now") openCart() else view?.let {
                Snackbar.make(it, StaticMethods.getSkuProducts(context, sku), Snackbar.LENGTH_LONG)
                    .setAction(R.string.continue_to_cart) { openCart() }.show()
            }
            CartEntryListener.USERADD -> openUserAdd()
            CartEntryListener.DISMISS, CartEntryListener.SMCHANGEUSER -> {}
            // Otherwise the answer is the list of profiles the product can still go in for.
            else -> showProfiles(action)
        }
    }

    private fun openCart() {
        val target = if (RemoteConfigUtils.getPaymentInfoVariant() == 1) ProductCartActivity::class.java
        else CartActivity::class.java
        activity.startActivity(Intent(activity, target))
        activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
    }

    private fun openUserAdd() {
        activity.startActivityForResult(Intent(activity, UserAddActivity::class.java).putExtra("from", "AddToCart"), 102)
    }

    /** One button per profile; the dialog's own button adds a new profile. */
    private fun showProfiles(profileList: String) {
        val profiles = try { JSONArray(profileList) } catch (e: Exception) { return }
        val binding = DialogProfileBinding.inflate(activity.layoutInflater)
        val dialog = Dialog(activity)
        dialog.setContentView(binding.rootView)
        for (i in 0 until profiles.length()) {
            val profile = profiles.getJSONObject(i)
            val button = Button(activity)
            button.text = profile.optString("userName")
            button.setOnClickListener(PhoneDialogClickListener(this, profile, button, dialog, 1))
            binding.rootView.addView(button, binding.rootView.indexOfChild(binding.addProfile))
        }
        binding.addProfile.setOnClickListener(ActionKeyCallbackClickListener(this, dialog, 1))
        dialog.show()
    }

    companion object {
        /** The listener of the last buy or add action; results and progress refer to it. */
        var current: AddtoCartListener? = null
        var progressDialog: ProgressDialog? = null

        @JvmStatic
        fun dismissProgressCart() {
            try {
                progressDialog?.dismiss()
            } catch (e: Exception) {
            }
            progressDialog = null
        }

        /**
         * Results of the screens this listener opened (102, adding a profile; 12 as the screens
         * pass it on). The flow goes on from those screens themselves; here only the progress ends.
         */
        @JvmStatic
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            dismissProgressCart()
        }

        /** The profile dialog's add button: a new profile, after which UserAddActivity continues. */
        @JvmStatic
        fun onDialogButtonClick(listener: AddtoCartListener, dialog: Dialog, view: View) {
            dialog.dismiss()
            listener.openUserAdd()
        }

        /** A profile picked in the profile dialog: the product goes in for that profile. */
        @JvmStatic
        fun onAddToCartClick(listener: AddtoCartListener, profile: JSONObject, button: Button, dialog: Dialog, view: View) {
            dialog.dismiss()
            listener.addToCart(Gson().fromJson(profile.toString(), UserVarients::class.java))
        }
    }
}
