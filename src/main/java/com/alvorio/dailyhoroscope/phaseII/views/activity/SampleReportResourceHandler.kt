/*
 * Turns a sample-report Resource into SampleReportActivity's reports list and then calls
 * setupWebView, or calls showError on failure. Each key of the response's URL map becomes one
 * SampleReportResponse. Keys equal to the system language or the activity's chosen language are
 * held in filteredList and inserted at the front afterwards. The rest keep map iteration order.
 * Because reports is cleared first, each success rebuilds the list from scratch.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.model.SampleReportResponse
import com.alvorio.dailyhoroscope.phaseII.model.SampleResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods

/**
 * Handles the sample report request; on success it rebuilds activity.reports with the
 * preferred languages first, then displays them.
 */
class SampleReportResourceHandler(private val activity: SampleReportActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val result = p1 as Resource<*>
        when (result.status) {
            Status.SUCCESS -> {
                // Data that is null or of another type throws here, before reports is cleared.
                val b = result.data as SampleResponse
                // Compared with activity.language to decide which keys count as preferred.
                val systemLanguage = StaticMethods.getLanguageCode(activity)
                val filteredList = arrayListOf<SampleReportResponse>()
                activity.reports.clear()
                for (lang in b.sampleReports.url.keys) {
                    when {
                        // When the chosen language equals the system language, only that single
                        // key is preferred.
                        activity.language == systemLanguage && lang == systemLanguage -> {
                            filteredList.add(
                                SampleReportResponse(
                                    lang,
                                    languageUrl = b.sampleReports.url[lang]!!
                                )
                            )
                        }

                        // When the two differ, the chosen language's key is caught here and the
                        // system language's key by the next branch. At most two keys reach
                        // filteredList this way.
                        activity.language != systemLanguage && activity.language == lang -> {
                            filteredList.add(
                                SampleReportResponse(
                                    lang,
                                    languageUrl = b.sampleReports.url[lang]!!
                                )
                            )
                        }

                        // Only reached when activity.language differs from the system language,
                        // since the equal case is taken by the first branch.
                        systemLanguage == lang -> {
                            filteredList.add(
                                SampleReportResponse(
                                    lang,
                                    languageUrl = b.sampleReports.url[lang]!!
                                )
                            )
                        }

                        else -> activity.reports.add(
                            SampleReportResponse(
                                lang,
                                languageUrl = b.sampleReports.url[lang]!!
                            )
                        )
                    }
                }
                // One preferred entry (both languages the same, or only one present) goes to the
                // front. When there are two, they are the system language and
                // activity.language.
                if (filteredList.size == 1) {
                    // A size of zero, with neither language in the response, skips both branches
                    // and leaves reports in plain key order.
                    activity.reports.add(
                        0,
                        SampleReportResponse(filteredList[0].language, filteredList[0].languageUrl)
                    )
                } else if (filteredList.size == 2) {
                    // Example: system language en, activity.language hi, keys [en, hi, ta].
                    // filteredList is [en, hi] and reports is [ta]. filteredList[0] is en, not hi,
                    // so the else branch gives [hi, en, ta], with the chosen language first.
                    if (activity.language == filteredList[0].language) {
                        activity.reports.add(
                            0,
                            SampleReportResponse(filteredList[0].language, filteredList[0].languageUrl)
                        )
                        activity.reports.add(
                            1,
                            SampleReportResponse(filteredList[1].language, filteredList[1].languageUrl)
                        )
                    } else {
                        activity.reports.add(
                            0,
                            SampleReportResponse(filteredList[1].language, filteredList[1].languageUrl)
                        )
                        activity.reports.add(
                            1,
                            SampleReportResponse(filteredList[0].language, filteredList[0].languageUrl)
                        )
                    }
                }
                // Runs only after reports is fully rebuilt and reordered.
                activity.setupWebView()
            }

            Status.ERROR -> {
                // On error, reports keeps its previous contents.
                activity.showError()
            }

            else -> {}
        }
    }
}
