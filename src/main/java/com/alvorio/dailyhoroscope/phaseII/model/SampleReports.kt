/*
 * Holds a string-to-string HashMap that Gson reads from the JSON key url.
 */
package com.alvorio.dailyhoroscope.phaseII.model

import java.util.HashMap

data class SampleReports(
    var url: HashMap<String, String>
)
