/*
 * Handles a pick in the product cart's language dialog. It always closes the dialog, and when the
 * listener was built for position 0 it rebuilds a per-SKU language list from the cached CMLT JSON.
 * Each SKU gets a language code and a display name, and the list is saved as JSON under
 * "skuLanguageJson" and on the activity while the loading view is shown. For any other constructor
 * position, only the dialog closes.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.model.LanguageSkuModel
import com.alvorio.dailyhoroscope.phaseII.model.CMLTResponse
import com.alvorio.dailyhoroscope.phaseII.model.ProductSet
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel
import com.alvorio.freehoroscope.astrology.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref

class ProductCartLanguageSelectListener(
    private val dialog: AlertDialog,
    private val position: Int,
    private val activity: ProductCartActivity,
    private val listRef: Ref.ObjectRef<List<String>>,
) : AdapterView.OnItemClickListener {
    /**
     * Two positions are in play: this.position is fixed at construction and decides whether any
     * work runs, while the position parameter is the clicked row and selects the language.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val DEFAULT_CODE = "ENG"
        dialog.dismiss()
        if (this.position == 0) {
            activity.binding.loadingView.setVisibility(View.VISIBLE)
            // The cart rows are shown again for the chosen language.
            activity.updateCartView()
            val viewModel: ProductCartViewModel = activity.viewModel
            // The clicked row indexes listRef.element directly, so that list must be at least as
            // long as the dialog's rows.
            val selectedLanguage = listRef.element[position]
            val list: ArrayList<LanguageSkuModel> = ArrayList<LanguageSkuModel>()
            val context = viewModel.context
            // The CMLT JSON must already be cached under "cmltJsonData", and viewModel.context
            // must be non-null; the parsed result is read by index and size as a list of products.
            val json =
                SharedPreferenceMethods.getFromSharedPreference(context!!, "cmltJsonData")
            val cmltResponse: CMLTResponse =
                Gson().fromJson(json, object : TypeToken<CMLTResponse>() {}.type)
            // With English chosen, every SKU gets the code "ENG" and its own desc as its name,
            // except "YG", which uses the one_year_prediction string resource.
            if (selectedLanguage == "English") {
                for (i in 0 until cmltResponse.size) {
                    val skuDetail = LanguageSkuModel(
                        skuId = cmltResponse[i].sku,
                        code = DEFAULT_CODE,
                        nameResource = cmltResponse[i].desc
                    )
                    if (cmltResponse[i].sku == "YG") {
                        val langDefault = LanguageSkuModel(
                            skuId = cmltResponse[i].sku,
                            code = DEFAULT_CODE,
                            nameResource = context.resources.getString(R.string.one_year_prediction)
                        )
                        list.add(langDefault)
                    } else
                        list.add(skuDetail)
                }
            } else {
                for (i in 0 until cmltResponse.size) {
                    // "YG" ignores the chosen language in both branches and always gets "ENG" with
                    // the one_year_prediction name.
                    if (cmltResponse[i].sku == "YG") {
                        val langDefault = LanguageSkuModel(
                            skuId = cmltResponse[i].sku,
                            code = DEFAULT_CODE,
                            nameResource = context.resources.getString(R.string.one_year_prediction)
                        )
                        list.add(langDefault)
                    } else {
                        val productSet = cmltResponse[i]
                        // A SKU whose availableLanguages contains the choice gets the first three
                        // letters in upper case, e.g. "Hindi" gives "HIN"; otherwise it falls back
                        // to "ENG". A language name must have at least three characters, or
                        // substring throws.
                        if ((productSet as ProductSet).availableLanguages.contains(selectedLanguage)) {
                            val skuDetail = LanguageSkuModel(
                                skuId = cmltResponse[i].sku,
                                code = selectedLanguage.substring(0, 3).uppercase(),
                                nameResource = cmltResponse[i].desc
                            )
                            list.add(skuDetail)
                        } else {
                            val skuDetailDefault = LanguageSkuModel(
                                skuId = cmltResponse[i].sku,
                                code = DEFAULT_CODE,
                                nameResource = cmltResponse[i].desc
                            )
                            list.add(skuDetailDefault)
                        }
                    }
                }
            }
            // The same JSON goes to preferences and to activity.skuListJson, so both hold the list
            // for the current pick.
            val listJson = Gson().toJson(list)
            SharedPreferenceMethods.setToSharedPreference(
                activity,
                "skuLanguageJson",
                listJson
            )
            activity.skuListJson = listJson
            activity.binding.loadingView.setVisibility(View.GONE)
        }
    }
}
