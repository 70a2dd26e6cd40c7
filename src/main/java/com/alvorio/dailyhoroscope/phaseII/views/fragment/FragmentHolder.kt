/*
 * Keeps one shared, nullable ConsultFragment reference, exposed to Java as a static field.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

object FragmentHolder {
    @JvmField
    var fragment: ConsultFragment? = null
}
