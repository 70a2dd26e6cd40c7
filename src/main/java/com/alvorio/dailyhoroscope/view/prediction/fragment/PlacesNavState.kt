/*
 * Process-wide flag telling whether the places screen received a navFrom argument.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment

object PlacesNavState {
    var navFromPlaces : Boolean = false
}
