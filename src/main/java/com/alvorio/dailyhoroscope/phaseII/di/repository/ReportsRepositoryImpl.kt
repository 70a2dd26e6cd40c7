package com.alvorio.dailyhoroscope.phaseII.di.repository

import android.content.Context
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.model.ComboResponse
import com.alvorio.dailyhoroscope.phaseII.model.ReportResponse
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

/**
 * Reads the catalogues ReportResponseListener stores under "reportsJsonData", "transitJsonData"
 * and "comboJsonData" ({"products": {sku: {...}}}). Each flow emits one result: the products in
 * stored order with sku taken from their key, or EmptyResult when nothing usable is stored.
 */
class ReportsRepositoryImpl(private val context: Context) : ReportsRepository {

    override fun getReports(): Flow<ReportResult> = flow {
        val reports = read("reportsJsonData", ReportResponse::class.java) { r, sku -> r.sku = sku }
        emit(if (reports.isEmpty()) ReportResult.EmptyResult else ReportResult.PremiumResult(reports))
    }

    override fun getReportFlow(): Flow<ReportResult> = flow {
        val combos = read("comboJsonData", ComboResponse::class.java) { c, sku -> c.sku = sku }
        emit(if (combos.isEmpty()) ReportResult.EmptyResult else ReportResult.ComboResult(combos))
    }

    override fun getChildReportFlow(): Flow<ReportResult> = flow {
        val transits = read("transitJsonData", ReportResponse::class.java) { r, sku -> r.sku = sku }
        emit(if (transits.isEmpty()) ReportResult.EmptyResult else ReportResult.TransitResult(transits))
    }

    // A missing or malformed catalogue reads as empty.
    private fun <T> read(key: String, type: Class<T>, setSku: (T, String) -> Unit): List<T> {
        val stored = SharedPreferenceMethods.getFromSharedPreference(context, key)
        if (stored.isNullOrEmpty()) return emptyList()
        return try {
            val products = JSONObject(stored).optJSONObject("products") ?: return emptyList()
            val gson = Gson()
            products.keys().asSequence().map { sku ->
                gson.fromJson(products.getJSONObject(sku).toString(), type).also { setSku(it, sku) }
            }.toList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
