/*
 * Collects the available-language strings for one product from catalogue JSON kept in shared
 * preferences, and posts them once a catalogue lists that product. The catalogues are tried in the
 * order reports, transit, combo, and the first one that matches wins. When none of them lists the
 * product, nothing is posted.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import org.json.JSONObject

/**
 * Posts the available languages of [productName], taken from the first of the
 * stored reports, transit and combo catalogues that lists the product.
 */
internal class LoadProductLanguages(
    private val languagesLiveData: MutableLiveData<Resource<List<String>>>,
    private val viewModel: ProductCartViewModel,
    private val productName: String
) {

    operator fun invoke() {
        ArrayList<String>().apply {
            // Returns false for a null string or for a product missing from the "products" object.
            // On a match it appends every entry of the product's "availableLanguages" array to the
            // list being built and returns true.
            fun loadFrom(json: String?): Boolean {
                val products = JSONObject(json ?: return false).getJSONObject("products")
                val product = products.keys().asSequence().firstOrNull { it == productName }
                    ?: return false
                val languages = products.getJSONObject(product).getJSONArray("availableLanguages")
                for (i in 0 until languages.length()) add(languages.getString(i))
                return true
            }

            val reportsJson = SharedPreferenceMethods.getFromSharedPreference(
                viewModel.context, "reportsJsonData"
            )
            val transitJson = SharedPreferenceMethods.getFromSharedPreference(
                viewModel.context, "transitJsonData"
            )
            val comboJson = SharedPreferenceMethods.getFromSharedPreference(
                viewModel.context, "comboJsonData"
            )
            // Because && short-circuits, a catalogue is parsed only when its string is non-empty
            // and every earlier catalogue failed. Languages from different catalogues are
            // therefore not mixed in one list.
            when {
                reportsJson.isNotEmpty() && loadFrom(reportsJson) ->
                    languagesLiveData.postValue(Resource(Status.SUCCESS, this, null))
                transitJson.isNotEmpty() && loadFrom(transitJson) ->
                    languagesLiveData.postValue(Resource(Status.SUCCESS, this, null))
                comboJson.isNotEmpty() && loadFrom(comboJson) ->
                    languagesLiveData.postValue(Resource(Status.SUCCESS, this, null))
            }
        }
    }
}
