/*
 * Holds one shared, nullable YourOrdersActivity reference, which stays null until it is assigned.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

object YourOrdersHolder {
    var yourOrdersActivity: YourOrdersActivity? = null
}
