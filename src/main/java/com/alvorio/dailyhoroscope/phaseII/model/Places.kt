package com.alvorio.dailyhoroscope.phaseII.model

/**
 * The place search answer (PlacesApi). Screens read only list and isError; the other fields are
 * the paging and echo values of the request, kept for the constructor that PlacesCallback calls
 * to post a failed search.
 */
data class Places(
    var isError: Boolean,
    val list: List<PlaceListResponse>?,
    val count: Int,
    val query: String?,
    val start: Int,
    val total: Int,
    val gdata: Boolean,
    val more: Boolean,
    val token: String?
)
