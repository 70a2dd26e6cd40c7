package com.alvorio.dailyhoroscope.phaseII.views.activity

/**
 * The home screen's callback object, created with the activity it reports to. The first commit
 * creates it as LauncherActivity.activityCallback and calls nothing on it yet.
 */
class LauncherActivityCallback(val activity: LauncherActivity)
