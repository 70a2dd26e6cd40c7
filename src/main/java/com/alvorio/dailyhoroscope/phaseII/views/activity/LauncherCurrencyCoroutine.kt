package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods

/**
 * Always overwrites currency_config with "IN".
 */
fun LauncherActivity.currencyCoroutine(){
    SharedPreferenceMethods.setToSharedPreference(this,"currency_config","IN")
}
