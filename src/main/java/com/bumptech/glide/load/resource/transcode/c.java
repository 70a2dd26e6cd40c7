package com.bumptech.glide.load.resource.transcode;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The app's toolbar binding, which the shrinker moved into this library package (it is not
 * Glide's): the app bar (id app_bar) and its toolbar (id toolbar) inside a screen's layout.
 * a(root) binds them from the screen's root view.
 */
public final class c {
    /** The AppBarLayout; the screens hide and show it around loading. */
    public final AppBarLayout b_4;
    public final Toolbar c;

    public c(AppBarLayout appBar, Toolbar toolbar) {
        this.b_4 = appBar;
        this.c = toolbar;
    }

    public static c a(View root) {
        AppBarLayout appBar = ViewBindings.findChildViewById(root, R.id.app_bar);
        Toolbar toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
        if (appBar == null || toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(appBar == null ? R.id.app_bar : R.id.toolbar)));
        }
        return new c(appBar, toolbar);
    }
}
