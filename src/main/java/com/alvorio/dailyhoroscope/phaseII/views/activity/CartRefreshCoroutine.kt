package com.alvorio.dailyhoroscope.phaseII.views.activity

fun CartActivity.refreshCoroutine(){
    // The activity's refreshCart reads the cart again with its current coupon and reward values.
    refreshCart()
}
