package com.alvorio.dailyhoroscope.phaseII.model

import com.google.gson.annotations.SerializedName

/**
 * One place of a place search result, in the geocoding layout: address_components (city, ?, state,
 * country) and geometry.location for the coordinates.
 */
data class PlaceListResponse(
    @SerializedName("address_components") val address_components: List<AddressComponent>?,
    @SerializedName("geometry") val geometry: Geometry?
) {
    data class Geometry(
        @SerializedName("location") val location: Location?
    )

    data class Location(
        @SerializedName("lat") val lat: Double?,
        @SerializedName("lng") val lng: Double?
    )
}
