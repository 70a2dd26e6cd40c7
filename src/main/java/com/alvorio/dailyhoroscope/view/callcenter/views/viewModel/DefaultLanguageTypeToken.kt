/*
 * Captures the ArrayList<String> type so Gson can parse product language lists.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.viewModel

import com.google.gson.reflect.TypeToken

class DefaultLanguageTypeToken : TypeToken<ArrayList<String>>()
