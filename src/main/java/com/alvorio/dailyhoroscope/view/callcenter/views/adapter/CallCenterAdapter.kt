/*
 * Binds call-center cart items to rows of the cart list. Each row shows a product title, a
 * struck-through base price, the payable price after four discounts and a rounded discount
 * percentage. When call-center payment info is stored, the row also shows profile and partner
 * details with two profile buttons. The adapter owns the items list, and updateItem swaps one
 * entry and asks RecyclerView to rebind that row, which runs onBindViewHolder again. Each bind
 * attaches fresh click listeners that carry the adapter and the row position, so the row buttons
 * act on the index they were bound with.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.views.adapter.ActionClickListener
import com.alvorio.dailyhoroscope.phaseII.views.adapter.CartOrCallCenterClickListener
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterCart
import com.alvorio.freehoroscope.astrology.R
import java.text.DecimalFormat
import org.json.JSONObject

class CallCenterAdapter(callCenterCart : CallCenterCart) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The cart activity passed in serves as the context for preference reads, string resources and
     * layout inflation.
     */
    val activity: Activity = callCenterCart

    /**
     * Backing list for the rows. Adding or removing entries directly needs a matching notify call,
     * because only updateItem notifies by itself.
     */
    val items = ArrayList<CallCenterItem>()

    /**
     * Replaces the entry at position with the first element of the given list and ignores any
     * further elements. The list must hold at least one item and position must already exist in
     * items, otherwise removeAt or the [0] lookup throws.
     */
    fun updateItem(position: Int, callCenterItem: List<CallCenterItem>) {
        items.removeAt(position)
        items.add(position, callCenterItem[0])
        // Only this row is rebound, so its prices, texts and listeners are recomputed from the new
        // item.
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val productHolder = holder as CallCenterViewHolder
        val item = items[position]
        val currency = item.currency
        var currencyString: String
        try {
            // An empty, "null", null or INR currency shows the rupee sign; any other code shows a
            // dollar sign.
            currencyString =
                if (currency == "" || currency == "null" || currency == null || currency == "INR") {
                    "\u20b9"
                } else {
                    "$"
                }
        } catch (e: Exception) {
            currencyString = "\u20b9"
        }


        var profile = item.userProfile
        // The profile area is shown only when the stored call-center payment info is non-empty,
        // and this preference is read again on every bind.
        val userProfileEmpty = SharedPreferenceMethods.getFromSharedPreference(
            activity,
            "callcenter_payment_info"
        ) == ""
        if (userProfileEmpty) {
            productHolder.profileLayout.visibility = View.GONE
            productHolder.partnerProfile.visibility = View.GONE
        } else {
            productHolder.profileLayout.visibility = View.VISIBLE
            productHolder.partnerProfile.visibility = View.VISIBLE
            val poruthamData = item.poruthamData
            // The partner name is written only when the porutham JSON has a non-empty "GName".
            // Otherwise the view is left empty.
            productHolder.partnerProfile.text = ""
            if (poruthamData != "") {
                val jsonObject = JSONObject(poruthamData)
                if (jsonObject.has("GName")) {
                    if (jsonObject.getString("GName") != "") {
                        productHolder.partnerProfile.text = jsonObject.getString("GName")
                    }
                }
            }
            val sku = item.productSku
            // A non-empty profile must be JSON with a "name" key, because JSONObject and getString
            // throw otherwise and nothing here catches it. With a profile, the edit button is
            // always visible.
            if (profile != "") {
                productHolder.editButton.visibility = View.VISIBLE
                val jsonObject1 = JSONObject(profile)
                val profileName = jsonObject1.getString("name")
                productHolder.profileName.text = profileName
                // CU and SM products use the two buttons for the male and female profiles instead
                // of select and edit.
                if (sku == "CU" || sku == "SM") {
                    productHolder.selectButton.text =
                        activity.resources.getString(R.string.male_profile)
                    productHolder.editButton.text =
                        activity.resources.getString(R.string.female_profile)
                } else {
                    productHolder.selectButton.text =
                        activity.resources.getString(R.string.select_profile)
                    productHolder.editButton.text =
                        activity.resources.getString(R.string.edit_profile)
                }
            } else {
                productHolder.profileName.text = ""
                // Without a profile, CU and SM still show both buttons so each partner profile can
                // be chosen. Other products offer only the select button.
                if (sku == "CU" || sku == "SM") {
                    productHolder.editButton.visibility = View.VISIBLE
                    productHolder.selectButton.text =
                        activity.resources.getString(R.string.male_profile)
                    productHolder.editButton.text =
                        activity.resources.getString(R.string.female_profile)
                } else {
                    productHolder.selectButton.text =
                        activity.resources.getString(R.string.select_profile)
                    productHolder.editButton.visibility = View.GONE
                }
            }
        }

        productHolder.productTitle.text = item.productName

        val totalPrice = item.basePrice.toDouble()
        val generalDiscount = item.defaultDiscount.toDouble()
        val applicableDiscount = item.appDiscount.toDouble()
        val subscriptionDiscount = item.subscriptionDiscount.toDouble()
        val couponDiscount = item.couponDiscount.toDouble()

        var totalDiscount = generalDiscount + applicableDiscount
        totalDiscount += subscriptionDiscount
        totalDiscount += couponDiscount
        var amountPayable = totalPrice - totalDiscount
        // Rounds to at most two decimals by formatting and parsing back, which needs
        // AppConstants.symbols to use a '.' separator for Double.valueOf. Example: base 499 with
        // discounts 50, 25, 0 and 0 gives 424.0, shown as the currency sign followed by 424.0.
        amountPayable =
            java.lang.Double.valueOf(
                DecimalFormat(
                    "#.##",
                    AppConstants.symbols
                ).format(amountPayable)
            )

        var basePriceVal = totalPrice
        var basePriceStr = item.basePrice
        basePriceVal =
            java.lang.Double.valueOf(
                DecimalFormat(
                    "#.##",
                    AppConstants.symbols
                ).format(basePriceVal)
            )
        // The struck-through base text goes through the same rounding, so 499.999 is shown as
        // 500.0.
        basePriceStr =
            java.lang.Double.valueOf(
                DecimalFormat(
                    "#.##",
                    AppConstants.symbols
                ).format(item.basePrice.toDouble())
            ).toString()


        val dollar = currencyString


        val totalString = dollar + amountPayable.toString()
        productHolder.totalText.text = totalString
        val baseString = dollar + basePriceStr
        productHolder.saveText.text = baseString
        productHolder.saveText.paintFlags =
            productHolder.saveText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        var percentage : Double

        try {
            // Discount share uses the unrounded payable amount against the rounded base price
            percentage = ((totalPrice - (totalPrice - totalDiscount)) * 100) / basePriceVal
        } catch (ex: Exception) {
            percentage = 0.0
        }

        // The share is rounded to a whole number. With the numbers above, 75 * 100 / 499 is about
        // 15.03, shown as 15% off.
        val finalPercentage = Math.round(percentage).toString() + "% off"
        productHolder.offText.text = finalPercentage

        // Both listeners capture the position and holder from this bind, so a row that moves keeps
        // the old position until it is rebound.
        productHolder.selectButton.setOnClickListener(
            CartOrCallCenterClickListener(
                this,
                position,
                1,
                productHolder
            )
        )
        productHolder.editButton.setOnClickListener(
            ActionClickListener(
                this,
                position,
                1,
                productHolder
            )
        )
    }





    /**
     * Every row uses the callcenter_row layout; viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.callcenter_row, parent, false)
        return CallCenterViewHolder(view)
    }

    companion object {
        const val viewType = 0
    }

    /**
     * Looks up the row's views once per holder, so binding only sets text, visibility and
     * listeners.
     */
    inner class CallCenterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productTitle: TextView = itemView.findViewById(R.id.product_title)
        val partnerProfile: TextView = itemView.findViewById(R.id.partnerprofile)
        val profileName: TextView = itemView.findViewById(R.id.profilename)
        val saveText: TextView = itemView.findViewById(R.id.savetxt)
        val totalText: TextView = itemView.findViewById(R.id.totaltxt)
        val offText: TextView = itemView.findViewById(R.id.offtxt)
        val profileLayout: LinearLayout = itemView.findViewById(R.id.profile_layout)
        val editButton: Button = itemView.findViewById(R.id.product_edit)
        val selectButton: Button = itemView.findViewById(R.id.product_select)

    }


    /**
     * Callback contract for a row being selected or a profile action on a row, identified by
     * position and carrying the product sku and profile data.
     */
    interface CallCenterActionListener {
        fun onItemSelected(item: CallCenterItem, position: Int)
        fun onProfileAction(position: Int, sku: String, profileData: String)
    }
}
