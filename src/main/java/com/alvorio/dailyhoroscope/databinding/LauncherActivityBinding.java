/*
 * Gathers twenty views of the home screen into public final fields: app bar and collapsing
 * toolbar, toolbar and its titles, tabs, view pager, bottom navigation, floating buttons, images,
 * an error text and a progress bar. bind is the only factory. It takes the drawer root, searches
 * its descendants for each id in turn, and either returns the binding or throws a
 * NullPointerException naming the first absent id. The root is stored as a plain View with no
 * cast, so bind accepts any root type and getRoot returns View.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.dailyhoroscope.view.helper.CustomViewPager;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of the home screen (launcher_activity), bound on the root of DrawerNavBinding, which
 * includes the layout inside its drawer; rootView is that drawer root.
 */
public final class LauncherActivityBinding implements ViewBinding {
    /**
     * Typed View because no cast is made; callers that need the drawer's own methods must cast it
     * themselves.
     */
    @NonNull
    public final View rootView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final BottomNavigationView bottomNavigationView;
    @NonNull
    public final FloatingActionButton bottomfab;
    @NonNull
    public final CoordinatorLayout clBottomBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * dlBottomSheet and pendingOrderView are held as plain View, so only View methods are
     * reachable on them without a cast.
     */
    @NonNull
    public final View dlBottomSheet;
    @NonNull
    public final FloatingActionButton fabFilter;
    @NonNull
    public final FloatingActionButton fabHelp;
    @NonNull
    public final FloatingActionButton fabTalk;
    @NonNull
    public final ImageView imgMenu;
    @NonNull
    public final ImageView imgProfile;
    @NonNull
    public final ImageView imgUnlockScreen;
    @NonNull
    public final TextView interneterror;
    @NonNull
    public final View pendingOrderView;
    @NonNull
    public final ProgressBar progressbar;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    /**
     * Although named like a title, this is an ExtendedFloatingActionButton; the view under
     * toolbar_title_mini must be of that class, or the typed assignment in bind fails with
     * ClassCastException.
     */
    @NonNull
    public final ExtendedFloatingActionButton toolbarTitleMini;
    /**
     * CustomViewPager comes from the view.helper package; the view under viewPager must be that
     * class, since the generic lookup is assigned straight to it.
     */
    @NonNull
    public final CustomViewPager viewPager;

    public LauncherActivityBinding(@NonNull View rootView,
            @NonNull AppBarLayout appBarLayout,
            @NonNull BottomNavigationView bottomNavigationView,
            @NonNull FloatingActionButton bottomfab,
            @NonNull CoordinatorLayout clBottomBar,
            @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
            @NonNull View dlBottomSheet,
            @NonNull FloatingActionButton fabFilter,
            @NonNull FloatingActionButton fabHelp,
            @NonNull FloatingActionButton fabTalk,
            @NonNull ImageView imgMenu,
            @NonNull ImageView imgProfile,
            @NonNull ImageView imgUnlockScreen,
            @NonNull TextView interneterror,
            @NonNull View pendingOrderView,
            @NonNull ProgressBar progressbar,
            @NonNull TabLayout tabs,
            @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle,
            @NonNull ExtendedFloatingActionButton toolbarTitleMini,
            @NonNull CustomViewPager viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.bottomNavigationView = bottomNavigationView;
        this.bottomfab = bottomfab;
        this.clBottomBar = clBottomBar;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.dlBottomSheet = dlBottomSheet;
        this.fabFilter = fabFilter;
        this.fabHelp = fabHelp;
        this.fabTalk = fabTalk;
        this.imgMenu = imgMenu;
        this.imgProfile = imgProfile;
        this.imgUnlockScreen = imgUnlockScreen;
        this.interneterror = interneterror;
        this.pendingOrderView = pendingOrderView;
        this.progressbar = progressbar;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.toolbarTitleMini = toolbarTitleMini;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LauncherActivityBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // Each block sets id before searching, so at a break id names the failing view. With
        // toolbar present but toolbar_title absent, id is toolbar_title and the message ends in
        // id/toolbar_title, while toolbar_title_mini and viewPager are never searched.
        missingId: {
            id = R.id.appBarLayout;
            // findChildViewById searches the root's children and their subtrees, not the root
            // itself, so an id placed on the drawer root itself would not be found.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.bottomNavigationView;
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            id = R.id.bottomfab;
            FloatingActionButton bottomfab = ViewBindings.findChildViewById(rootView, id);
            if (bottomfab == null) {
                break missingId;
            }

            id = R.id.cl_bottom_bar;
            CoordinatorLayout clBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (clBottomBar == null) {
                break missingId;
            }

            id = R.id.collapsingToolbarLayout;
            CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbarLayout == null) {
                break missingId;
            }

            // dl_bottom_sheet and pending_order_view are accepted as any View type, so these two
            // lookups fail only when the id is absent, never on a type mismatch.
            id = R.id.dl_bottom_sheet;
            View dlBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (dlBottomSheet == null) {
                break missingId;
            }

            id = R.id.fab_filter;
            FloatingActionButton fabFilter = ViewBindings.findChildViewById(rootView, id);
            if (fabFilter == null) {
                break missingId;
            }

            id = R.id.fab_help;
            FloatingActionButton fabHelp = ViewBindings.findChildViewById(rootView, id);
            if (fabHelp == null) {
                break missingId;
            }

            id = R.id.fab_talk;
            FloatingActionButton fabTalk = ViewBindings.findChildViewById(rootView, id);
            if (fabTalk == null) {
                break missingId;
            }

            id = R.id.img_menu;
            ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
            if (imgMenu == null) {
                break missingId;
            }

            id = R.id.img_profile;
            ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
            if (imgProfile == null) {
                break missingId;
            }

            id = R.id.img_unlock_screen;
            ImageView imgUnlockScreen = ViewBindings.findChildViewById(rootView, id);
            if (imgUnlockScreen == null) {
                break missingId;
            }

            id = R.id.interneterror;
            TextView interneterror = ViewBindings.findChildViewById(rootView, id);
            if (interneterror == null) {
                break missingId;
            }

            id = R.id.pending_order_view;
            View pendingOrderView = ViewBindings.findChildViewById(rootView, id);
            if (pendingOrderView == null) {
                break missingId;
            }

            // Like every view here, the progress bar is searched under the whole drawer root, so a
            // progressbar id anywhere below that root can match, and the first match in child
            // order is taken.
            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.toolbar_title_mini;
            ExtendedFloatingActionButton toolbarTitleMini = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitleMini == null) {
                break missingId;
            }

            id = R.id.viewPager;
            CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all twenty lookups returned non-null. rootView is passed on
            // unchanged, so getRoot returns exactly the view given to bind.
            return new LauncherActivityBinding(rootView, appBarLayout, bottomNavigationView,
                    bottomfab, clBottomBar, collapsingToolbarLayout, dlBottomSheet, fabFilter, fabHelp,
                    fabTalk, imgMenu, imgProfile, imgUnlockScreen, interneterror, pendingOrderView,
                    progressbar, tabs, toolbar, toolbarTitle, toolbarTitleMini, viewPager);
        }
        // getResourceName turns the int into a name in package:type/entry form, so the message
        // reads by id name; an id that is not a resource would instead make this call throw
        // Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
