package com.alvorio.dailyhoroscope.phaseII.utils

/**
 * State of a [Resource]. Java observers switch on the ordinal (0 = SUCCESS, 1 = ERROR), so the
 * order of the constants matters.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    WARNING
}
