/*
 * Backs the astrologer consultation screens. It picks the currency symbol, raises flag when
 * astrologers are already stored, and saves a downloaded astrologer list into the database and
 * preferences. Construction starts checkConsultancyVersion, which reads two stored version strings
 * and then checks the astrologer table. saveAstrologers replaces the table contents and stores the
 * language, specialization and area-expertise lists as JSON text under the version_check
 * preference group.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel
import com.alvorio.freehoroscope.astrology.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class ConsultViewModel(
    val context: Context,
    private val checkoutRepository: CheckoutRepository
) : ViewModel(), LifecycleObserver {
    var job: Job? = null
    /**
     * Chosen once at construction. If the foreign-user setting changes later, this instance does
     * not see it.
     */
    val currencySymbol: String = if(checkoutRepository.isForeignUser()) {
        "$"
    } else {
        context.getString(R.string.rupee_symbol)
    }
    /**
     * Lazy, so the database singleton is first obtained when getMDatabaseHandler is called. Every
     * database access in this class goes through that accessor.
     */
    private val databaseHandler = lazy {
        DatabaseHandler.getInstance(context)
    }


    /**
     * The mutable holder is public next to its read-only view result, so other classes can post to
     * it directly.
     */
    val consultLiveData = MutableLiveData<Resource<String>>()
    val result: LiveData<Resource<String>> = consultLiveData

    val loadingLiveData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingLiveData

    /** Set when the astrologer list could not be loaded. */
    val errorLiveData = MutableLiveData<Boolean>()

    /**
     * Starts false, so observers see false until checkConsultancyVersion finds stored astrologers.
     * Nothing in this class sets it back to false.
     */
    private val _flag = MutableLiveData<Boolean>(false)
    val flag: LiveData<Boolean> = _flag
    init {
        checkConsultancyVersion()
    }

    /**
     * The two version strings are compared with String.compareTo, which is lexicographic, not
     * numeric: "10" sorts before "9". Both branches run the same check, so flag becomes true only
     * when the astrologer table has rows.
     */
    fun checkConsultancyVersion(){
        // viewModelScope uses the main dispatcher. The table read below therefore runs on the main
        // thread, and _flag.value can be assigned directly there.
        viewModelScope.launch {
            val newValue = SharedPreferenceMethods.getFromSharedPreference(context, "api_all_consultancy_version_check")
            val oldValue = SharedPreferenceMethods.getFromSharedPreference(context, "api_all_consultancy_version")
            if (newValue.compareTo(oldValue) < 0) {
                viewModelScope.launch {
                    if (getMDatabaseHandler().astrologerList.isNotEmpty()) {
                        _flag.value = true
                    }
                }
            } else {
                viewModelScope.launch {
                    if (getMDatabaseHandler().astrologerList.isNotEmpty()) {
                        _flag.value = true
                    }
                }
            }
        }
    }

    /**
     * Expects a JSON object holding the astrologer, version_code, languageList, specialization and
     * areaExpertize arrays; if any is missing, a JSONException escapes this method. The table is
     * cleared first. If reading those keys then fails, the stored list stays empty until the next
     * successful call.
     */
    fun saveAstrologers(data: JSONObject) {
        getMDatabaseHandler().clearAstrologer()
        val arrayOfAstrologers = data.getJSONArray("astrologer")
        // Only the first element of version_code is kept, as a string.
        val versionCode = data.getJSONArray("version_code").getString(0)
        AppPreferences.setStringPreference(context, "version_check", "versionCode", versionCode)
        val languageArray = data.getJSONArray("languageList")
        AppPreferences.setStringPreference(context, "version_check", "languageList", languageArray.toString())

        val specializationArray = data.getJSONArray("specialization")
        AppPreferences.setStringPreference(
            context,
            "version_check",
            "specialization",
            specializationArray.toString()
        )

        val areaExpertizeArray = data.getJSONArray("areaExpertize")
        AppPreferences.setStringPreference(
            context,
            "version_check",
            "areaExpertize",
            areaExpertizeArray.toString()
        )

        // An entry that fails to read is skipped; the entries after it are still stored.
            val len = arrayOfAstrologers.length()
            for (i in 0 until len) {
                try {
                val astrologerData = arrayOfAstrologers.getJSONObject(i)
                // Only entries whose status is exactly "active" are stored. Any other status is
                // skipped without error.
                if (astrologerData.getString("status") == "active") {
                    // The array fields (expertise, languages, services, category, area) are stored
                    // as their JSON text. A missing key throws, and the catch below drops only
                    // this entry.
                    val item = AstrologerModel(
                        astrologerData.getString("big_img_url"),
                        astrologerData.getString("id"),
                        astrologerData.getString("status"),
                        astrologerData.getString("name"),
                        astrologerData.getString("description"),
                        astrologerData.getString("img_url"),
                        astrologerData.getString("detail_description"),
                        astrologerData.getJSONArray("expertise").toString(),
                        astrologerData.getString("education"),
                        astrologerData.getString("achievements"),
                        astrologerData.getJSONArray("languages").toString(),
                        astrologerData.getJSONArray("services").toString(),
                        astrologerData.getJSONArray("category").toString(),
                        astrologerData.getJSONArray("area").toString(),
                        astrologerData.getString("experience"),
                        astrologerData.getString("consultation_type")
                    )


                    // Rows are inserted one at a time inside the try, so a failing insert also
                    // skips just this entry.
                    getMDatabaseHandler().insertAstrologer(item)
                }
                } catch (e: Exception) {
                }
            }
    }



    fun getMDatabaseHandler(): DatabaseHandler = databaseHandler.value
    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
}
