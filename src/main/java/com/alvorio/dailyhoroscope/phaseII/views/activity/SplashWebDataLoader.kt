package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.presenter.StaticMethods

/**
 * The splash's start-up load of the stored web data: the product names of the stored all-products
 * list ("allReportsJsonData") are made the session's names, which the product screens show.
 * The splash creates it on an IO coroutine and does not wait for it; it does its work when created.
 */
class SplashWebDataLoader(activity: SplashActivity) {
    init {
        StaticMethods.setSkuProducts(activity)
    }
}
