/*
 * Holds a cash-back reply: a required status flag plus optional, untyped expire_date and total.
 */
package com.alvorio.dailyhoroscope.view.callcenter.model

data class CashBackResponse(
    val expire_date: Any?=null,
    val status: Boolean,
    val total: Any?=null
)
