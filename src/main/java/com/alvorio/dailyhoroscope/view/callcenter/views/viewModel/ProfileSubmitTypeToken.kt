/*
 * Gson type token that captures the nullable string-to-string HashMap type for deserializing maps.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.viewModel

import com.google.gson.reflect.TypeToken

class ProfileSubmitTypeToken : TypeToken<HashMap<String?, String?>?>()
