/*
 * Holds one plan's display text, String feature flags, current and previous price, store sku and
 * its card index.
 */
package com.alvorio.dailyhoroscope.view.subscription

data class SubscriptionMode(
    val months: String,
    val title: String,
    val sunsign: String,
    val moonsign: String,
    val sookshmaprana: String,
    val numerology: String,
    val mantra: String,
    val dailypanchang: String,
    val monthlyhoroscopereport: String,
    val yearlyhoroscopereport: String,
    val curcost: String,
    val prevcost: String,
    val skuname: String,
    val subId: String
)
