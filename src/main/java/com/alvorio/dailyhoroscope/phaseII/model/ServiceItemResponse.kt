/*
 * Holds one service item's id, name, sku, price and status, all as Strings.
 */
package com.alvorio.dailyhoroscope.phaseII.model

data class ServiceItemResponse(
    val id: String,
    val name: String,
    val sku: String,
    val price: String,
    val status: String
)
