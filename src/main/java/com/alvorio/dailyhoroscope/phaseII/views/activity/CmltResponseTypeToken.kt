/*
 * Subclassing TypeToken keeps the full CMLTResponse type at runtime so Gson can deserialize into
 * it.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.model.CMLTResponse
import com.google.gson.reflect.TypeToken

class CmltResponseTypeToken : TypeToken<CMLTResponse>()
