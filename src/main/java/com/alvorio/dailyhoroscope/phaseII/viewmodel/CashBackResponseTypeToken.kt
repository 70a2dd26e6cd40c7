/*
 * A Guava TypeToken subclass whose type tells Gson to parse responses as CashBackResponse.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.phaseII.model.CashBackResponse
import com.google.common.reflect.TypeToken

class CashBackResponseTypeToken : TypeToken<CashBackResponse>()
