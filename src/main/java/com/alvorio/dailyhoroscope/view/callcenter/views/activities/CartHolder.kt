/*
 * Holds one CallCenterCart reference in a process-wide singleton, null until assigned.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities

object CartHolder {
    var cart: CallCenterCart? = null
}
