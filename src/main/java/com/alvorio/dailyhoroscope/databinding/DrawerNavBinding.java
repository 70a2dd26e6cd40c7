package com.alvorio.dailyhoroscope.databinding;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * Holds two DrawerLayout references and the navigation view. No lookup or check happens here.
 */
public final class DrawerNavBinding {

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final DrawerLayout drawerLayoutAlt;

    @NonNull
    public final NavigationView navigationView;

    public DrawerNavBinding(
            @NonNull DrawerLayout drawerLayout,
            @NonNull DrawerLayout drawerLayoutAlt,
            @NonNull NavigationView navigationView) {
        this.drawerLayout = drawerLayout;
        this.drawerLayoutAlt = drawerLayoutAlt;
        this.navigationView = navigationView;
    }
}
