/*
 * Carries one place-search query, which PlacesFilter fills from the typed text.
 */
package com.alvorio.dailyhoroscope.view.prediction.dataclasses

data class PlacesRequest(

    val cb:String,
    val m:String,
    val q:String,
    val start:Int,
    val token:String,
    var gdata :Boolean
)
