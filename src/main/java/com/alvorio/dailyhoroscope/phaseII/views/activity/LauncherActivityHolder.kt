/*
 * Holds one process-wide, nullable LauncherActivity reference that any code can read or replace.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

object LauncherActivityHolder {
    var launcherActivity: LauncherActivity? = null
}
