/*
 * Pairs a type label with its start and end values, all strings.
 */
package com.alvorio.dailyhoroscope.model

data class PanchangaModel(val type: String, val start: String, val end: String)
