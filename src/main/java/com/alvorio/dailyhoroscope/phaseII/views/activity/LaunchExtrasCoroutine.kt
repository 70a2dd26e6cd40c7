package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Puts the spotlight product of remote config "ca_spotlight_product" on the bottom bar: its item
 * takes the product's name in the app's language. The tap itself is handled by
 * PermissionResultHandler from the fields onCreate read out of the same JSON.
 */
class LaunchExtrasCoroutine(private val activity: LauncherActivity, private val extras: JSONObject) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val item = activity.binding.bottomNavigationView.menu.findItem(R.id.nav_spotlight) ?: return
        val names = extras.optJSONObject("name") ?: return
        val name = names.optString(StaticMethods.getLanguageCode(activity))
        if (name != "") item.title = name
    }
}
