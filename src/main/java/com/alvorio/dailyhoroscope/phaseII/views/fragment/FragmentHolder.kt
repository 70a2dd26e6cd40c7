package com.alvorio.dailyhoroscope.phaseII.views.fragment

/**
 * The consult fragment whose view exists (set in onAttach, cleared in onDestroyView), for the home
 * screen's floating button to open its filter. Null while none is attached.
 */
object FragmentHolder {
    @JvmField
    var fragment: ConsultFragment? = null
}
