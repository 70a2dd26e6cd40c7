/*
 * Inflates drawer_nav with no parent, checks that nav_view exists and wraps the root DrawerLayout
 * and that view. getRoot hands back drawerLayout, which is the same object as drawerLayoutAlt when
 * built by inflate.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds two DrawerLayout references and the navigation view of drawer_nav, the home screen's
 * drawer around launcher_activity. The layout has one drawer, its root, so inflate passes it as
 * both references.
 */
public final class DrawerNavBinding implements ViewBinding {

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

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return drawerLayout;
    }

    @NonNull
    public static DrawerNavBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the caller must place the root itself, and layout
        // params on the XML root are not applied.
        View rootView = inflater.inflate(R.layout.drawer_nav, null, false);
        int id = R.id.nav_view;
        NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
        // A missing nav_view fails at once with its full resource name, such as
        // package:id/nav_view, instead of leaving a null field.
        if (navigationView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout's root element to be a DrawerLayout; any other root throws
        // ClassCastException.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;
        return new DrawerNavBinding(drawerLayout, drawerLayout, navigationView);
    }
}
