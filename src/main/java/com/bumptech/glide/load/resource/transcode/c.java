package com.bumptech.glide.load.resource.transcode;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The app's root-plus-two-views binding, which the shrinker moved into this library package (it
 * is not Glide's); callers cast the views. a(root) binds the toolbar block of a screen's layout: the
 * app bar (id app_bar) and its toolbar (id toolbar); the terms screen binds its text and toolbar.
 */
public final class c {
    public final View a;
    /** The AppBarLayout (or the terms text); the screens hide and show the app bar around loading. */
    public final View b_4;
    public final View c;

    public c(View root, View second, View third) {
        this.a = root;
        this.b_4 = second;
        this.c = third;
    }

    public static c a(View root) {
        AppBarLayout appBar = ViewBindings.findChildViewById(root, R.id.app_bar);
        Toolbar toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
        if (appBar == null || toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(appBar == null ? R.id.app_bar : R.id.toolbar)));
        }
        return new c(root, appBar, toolbar);
    }
}
