/*
 * Fetches the sample reports of one sku through VolleyClientHelper and reports through the
 * LiveData of the SampleReportViewModel it holds: loadingStatus is true while the request runs,
 * reportResult gets the SampleResponse and errorEvents marks any failure. The reply is read twice,
 * by Gson into SampleResponse and by org.json to rebuild sampleReports as an ordered map. execute
 * sets LiveData values directly, so it must be called on the main thread.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.phaseII.model.SampleResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class SampleReportDetailsJob(
    private val viewModel: SampleReportViewModel,
    private val sku: String
) {

    fun execute() {
        viewModel.loadingStatus.value = true
        try {
            val urlParams = prepareUrlParams()
            val volleyClientHelper = VolleyClientHelper(object : VolleyDataListener {
                override fun OnServerDataCompleted(result: String?) {
                    try {
                        val type = object : TypeToken<SampleResponse>() {}.type
                        val gson = Gson()
                        // A null or malformed reply throws here; the catch below then ends loading
                        // and raises the error flag without posting a result.
                        val sampleResponse = gson.fromJson<Any>(result, type) as SampleResponse
                        val resultObject = JSONObject(result)
                        // Without this key the response goes out as Gson built it; with
                        // {"en":"a.pdf","hi":"b.pdf"}, url becomes en→a.pdf, hi→b.pdf in the order
                        // keys() yields, each value read as a string.
                        if (resultObject.has("sampleReports")) {
                            val sampleReportsObject = JSONObject(resultObject.getString("sampleReports"))
                            val sampleIterator = sampleReportsObject.keys()
                            val sampleMap = LinkedHashMap<String, String>()
                            while (sampleIterator.hasNext()) {
                                val key = sampleIterator.next() as String
                                sampleMap[key] = sampleReportsObject.getString(key)
                            }
                            sampleResponse.sampleReports.url = sampleMap
                        }
                        // Loading is cleared at once, while postValue delivers the result later,
                        // so observers see loading end first.
                        viewModel.loadingStatus.value = false
                        viewModel.reportResult.postValue(Resource(Status.SUCCESS, sampleResponse, null))
                    } catch (e: Exception) {
                        viewModel.loadingStatus.value = false
                        viewModel.errorEvents.value = true
                    }
                }

                override fun OnErrorReturned(error: VolleyError) {
                    error.printStackTrace()
                    viewModel.loadingStatus.value = false
                    viewModel.errorEvents.value = true
                }
            })
            volleyClientHelper.getData(
                viewModel.context,
                "https://apps.example/app/appcontroller.php",
                urlParams
            )
        } catch (e: Exception) {
            // Only failures in building or sending the request land here; reply failures come
            // through the listener.
            viewModel.loadingStatus.value = false
            viewModel.errorEvents.value = true
        }
    }

    private fun prepareUrlParams(): MutableMap<String, String> {
        val urlParams: MutableMap<String, String> = HashMap()
        // rt sends the request type as the MD5 hash of a fixed name; the sku is passed as given.
        urlParams["rt"] = StaticMethods.md5("PREMIUM_PRODUCT_FEATURES")
        urlParams["sku"] = sku
        return urlParams
    }
}
