package com.alvorio.dailyhoroscope.phaseII.views.activity

fun CartActivity.refreshCoroutine(){
    // Passes the activity's current cart values; the last argument is always true.
    viewModel.refreshCart(walletBalance, couponCode, grandTotal, cartAdapter, defaultCode, discountAmount, viewModel.cartState, true)
}
