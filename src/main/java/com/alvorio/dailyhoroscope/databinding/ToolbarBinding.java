package com.alvorio.dailyhoroscope.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The toolbar block of a screen's layout: the root, the app bar (id app_bar) and its toolbar (id
 * toolbar), which bind(root) binds. The terms screen binds its text and toolbar, so there appBar
 * holds the terms text.
 */
public final class ToolbarBinding {
    public final View root;
    /** The AppBarLayout (or the terms text); the screens hide and show the app bar around loading. */
    public final View appBar;
    public final Toolbar toolbar;

    public ToolbarBinding(View root, View appBar, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    public static ToolbarBinding bind(View root) {
        AppBarLayout appBar = ViewBindings.findChildViewById(root, R.id.app_bar);
        Toolbar toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
        if (appBar == null || toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(appBar == null ? R.id.app_bar : R.id.toolbar)));
        }
        return new ToolbarBinding(root, appBar, toolbar);
    }
}
