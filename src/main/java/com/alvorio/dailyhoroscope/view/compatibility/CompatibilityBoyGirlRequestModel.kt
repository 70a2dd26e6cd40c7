package com.alvorio.dailyhoroscope.view.compatibility

/**
 * The boy/girl request of a compatibility check: each partner's birth date and time, place,
 * correction, latitude, longitude and time zone, the report language and the porutham type.
 * ChooseCompatibilityProfileActivity fills it and sends it as JSON (Gson, field names as keys).
 */
class CompatibilityBoyGirlRequestModel {
    var bBirthday: Int = 0
    var bBirthMonth: Int = 0
    var bBirthYear: Int = 0
    var bBirthHour: Int = 0
    var bBirthMinute: Int = 0
    var bBirthPlace: String = ""
    var bName: String = ""
    var bCorrection: Int = 0
    var bLatDegree: Int = 0
    var bLatMinute: Int = 0
    var bLatDir: String = ""
    var bLongDegree: Int = 0
    var bLongMinute: Int = 0
    var bLongDir: String = ""
    var bTZHour: Int = 0
    var bTZMinute: Int = 0
    var bTZDir: String = ""
    var gBirthday: Int = 0
    var gBirthMonth: Int = 0
    var gBirthYear: Int = 0
    var gBirthHour: Int = 0
    var gBirthMinute: Int = 0
    var gBirthPlace: String = ""
    var gName: String = ""
    var gCorrection: Int = 0
    var gLatDegree: Int = 0
    var gLatMinute: Int = 0
    var gLatDir: String = ""
    var gLongDegree: Int = 0
    var gLongMinute: Int = 0
    var gLongDir: String = ""
    var gTZHour: Int = 0
    var gTZMinute: Int = 0
    var gTZDir: String = ""
    var language: String = ""
    var poruthamType: Int = 0
}
