/*
 * Wraps a status check result: code, message, success flag and a PaymentData payload.
 */
package com.alvorio.dailyhoroscope.phaseII.model

data class CheckStatusModel(val code: String, val `data`: PaymentData, val message: String, val success: Boolean)
