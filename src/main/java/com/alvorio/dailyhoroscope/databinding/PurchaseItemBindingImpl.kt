package com.alvorio.dailyhoroscope.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.alvorio.dailyhoroscope.phaseII.model.PurchaseModel
import com.alvorio.freehoroscope.astrology.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Binding for a purchase row. Bit 1 of mDirtyFlags means purchaseModel changed, and bit 2 requests
 * the first full bind. Mask 3 reacts to either.
 */
class PurchaseItemBindingImpl : PurchaseItemBinding {

    @JvmField
    var mDirtyFlags: Long = -1

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            // Views with no binding expression take slots 6 to 12. Slots 0 to 5 hold the bound
            // views, so the slot count of 13 passed below must stay above 12.
            put(R.id.txt_prd_layout, 6)
            put(R.id.txt_date_layout, 7)
            put(R.id.txt_mail, 8)
            put(R.id.layout_download, 9)
            put(R.id.img_download, 10)
            put(R.id.txt_download, 11)
            put(R.id.txt_pending, 12)
        }
    }

    override fun setPurchaseModel(purchaseModel: PurchaseModel?) {
        this.purchaseModel = purchaseModel
        // Set under the same lock that executeBindings uses to read and clear, so a change made
        // during a bind triggers another pass instead of being lost.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyChange()
        requestRebind()
    }

    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val model = purchaseModel

        // Initialize local variables
        var profileName: String? = null
        var productName: String? = null
        var platform: String? = null
        var dateText: String? = null
        var textDateOrderId: String? = null
        var mailText: String? = null

        if ((dirtyFlags and 3L) != 0L) {
            var purchaseDate: String? = null
            var orderId: String? = null
            // Handle purchaseModel data
            if (model != null) {
                platform = model.platform
                profileName = model.profileName
                purchaseDate = model.purchaseDate
                productName = model.productName
                orderId = model.orderId
                dateText = model.dob
            }
            // Runs whether or not model is null, so these texts are refreshed on every pass.
            textDateOrderId = onDateText.resources.getString(R.string.txt_on, purchaseDate)
            mailText = orderIdText.resources.getString(R.string.txt_id, orderId)
        }

        if ((dirtyFlags and 3L) != 0L) {
            // Name and formatted date of birth, wrapped every 32 characters
            try {
                val inputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                // dob is expected as dd-MM-yyyy. For example, "05-03-1990" prints as "05 Mar
                // 1990". A null or unparsable dob ends in the empty catch, so date_text keeps its
                // previous text.
                val inputDate = inputFormat.parse(dateText)!!
                // Wrapped every 32 characters. A 40-character line becomes 32 + 8 on two lines.
                date_text.text =
                    "$profileName, ${outputFormat.format(inputDate)}".chunked(32).joinToString("\n")
            } catch (e: Exception) {
            }
            TextViewBindingAdapter.setText(orderIdText, mailText)

            // Set platform-specific product text
            try {
                if (platform == "web") {
                    // Only web names are wrapped, at 28 characters. A null name here throws at !!
                    // and leaves product_text unchanged.
                    product_text.text = productName!!.chunked(28).joinToString("\n")
                } else {
                    product_text.text = productName
                }
            } catch (e: Exception) {
            }
            TextViewBindingAdapter.setText(onDateText, textDateOrderId)
            try {
                // Only an empty or "app" platform hides the pending label. Null or any other value
                // shows it.
                if (platform == "" || platform == "app") {
                    pending_text.visibility = View.GONE
                } else {
                    pending_text.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
            }
        }
    }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            13,
            null,
            sViewsWithIds
        )
    )

    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent,
        root,
        bindings[10] as ImageView?,
        bindings[0] as ConstraintLayout?,
        bindings[9] as LinearLayout?,
        bindings[11] as TextView?,
        bindings[8] as TextView?,
        bindings[3] as TextView?,
        bindings[5] as TextView?,
        bindings[12] as TextView?,
        bindings[1] as TextView?,
        bindings[4] as TextView?,
        bindings[2] as TextView?
    ) {
        mboundView0.tag = null
        date_text.tag = null
        orderIdText.tag = null
        product_text.tag = null
        onDateText.tag = null
        pending_text.tag = null
        // Registers this binding on its root view under the dataBinding tag.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        synchronized(this) {
            // Bit 2 makes the first executeBindings pass through the mask-3 blocks even if no
            // model was set.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        // Pending while any dirty bit is set.
        synchronized(this) { return mDirtyFlags != 0L }
    }
}
