package com.alvorio.dailyhoroscope.phaseII.views.activity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * LauncherActivity's bottom navigation listener; target is the LauncherActivity. The first commit
 * lacks its item handling. The shrinker had merged datatransport, Crashlytics and MoEngage
 * callbacks into this class; they are left out.
 */
public final class PermissionResultHandler implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final Object target;

    public PermissionResultHandler(Object obj) {
        this.target = obj;
    }
}
