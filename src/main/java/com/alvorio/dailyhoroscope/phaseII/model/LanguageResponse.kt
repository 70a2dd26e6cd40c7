package com.alvorio.dailyhoroscope.phaseII.model

/**
 * One choice of the app language list: its English name, its name in that language and the
 * three-letter language code ("ENG", "MAL" ...).
 */
data class LanguageResponse(
    val language: String,
    val nativeLanguage: String,
    val languageCode: String
)
