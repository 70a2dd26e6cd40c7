/*
 * Lists the coupons on offer and returns the one the user taps to the screen that started this
 * one. onCreate sets up the layout, toolbar and adapter, shows the progress layout and starts
 * observing fetchCoupons. handleCouponResponse hides the progress layout and replaces the
 * adapter's rows. onCouponSelected sends the coupon code back as a RESULT_OK result and closes the
 * screen. ProductCartActivity reads that result under its own request code.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvorio.dailyhoroscope.databinding.ActivityCouponListBinding
import com.alvorio.dailyhoroscope.phaseII.model.Coupon
import com.alvorio.dailyhoroscope.phaseII.model.CouponResponse
import com.alvorio.dailyhoroscope.phaseII.viewmodel.CouponViewModel
import com.alvorio.dailyhoroscope.phaseII.views.adapter.CouponAdapter
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.databinding.ToolbarBinding

/**
 * The coupons on offer. A tapped coupon goes back to the cart as the result ("coupon_code"),
 * which then asks the server whether it fits the cart.
 */
class CouponListActivity : HiltAppCompatActivityC(), CouponAdapter.CouponSelectListener {

    lateinit var binding: ActivityCouponListBinding
    lateinit var toolbarBinding: ToolbarBinding
    lateinit var couponAdapter: CouponAdapter
    val viewModel: CouponViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCouponListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // bind looks up the toolbar views inside the root that was already inflated, so the
        // toolbar must be part of this layout.
        toolbarBinding = ToolbarBinding.bind(binding.root)
        setSupportActionBar(toolbarBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbarBinding.toolbar.setNavigationOnClickListener(NavigationClickHandler(this, 0))
        // Foreign users see the amounts in the descriptions converted from rupees.
        couponAdapter = CouponAdapter(this, StaticMethods.isForeignUser(this))
        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = couponAdapter
        HideCouponListContentAction(this).run()
        // The progress layout stays visible until handleCouponResponse hides it.
        binding.progressLayout.visibility = android.view.View.VISIBLE
        viewModel.fetchCoupons().observe(this, CouponResponseObserver(this))
    }

    /**
     * A null response or a null coupon list leaves the list empty. The rows are cleared first, so
     * a second response replaces the first and does not add to it.
     */
    fun handleCouponResponse(response: CouponResponse?) {
        binding.progressLayout.visibility = android.view.View.GONE
        couponAdapter.coupons.clear()
        response?.coupons?.let { couponAdapter.coupons.addAll(it) }
        couponAdapter.notifyDataSetChanged()
    }

    override fun onCouponSelected(coupon: Coupon) {
        // The caller reads "coupon_code" only when the result is RESULT_OK. Closing the screen any
        // other way returns no code.
        setResult(RESULT_OK, Intent().putExtra("coupon_code", coupon.cpcode))
        finish()
    }

    companion object {
        /** Read when the screen closes (NavigationClickHandler); nothing sets it yet. */
        @JvmField
        var initMarker = 0
    }
}
