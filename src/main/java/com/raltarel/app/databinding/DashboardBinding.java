/*
 * Holds typed references to the dashboard screen's views: drawer root, toolbar and title, bottom
 * navigation, a RecyclerView, and a navigation header with avatar, title and subtitle. The
 * constructor stores each argument in the field of the same name, and getRoot returns the root
 * drawer. Nothing is inflated here, so whoever builds the binding must find every view first.
 */
package com.raltarel.app.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DashboardBinding {
    @NonNull
    public final DrawerLayout rootLayout;

    @NonNull
    public final TextView appTitle;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final LinearLayout navigationContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView logoHeader;

    @NonNull
    public final RelativeLayout navHeaderContainer;

    @NonNull
    public final TextView navHeaderTitle;

    @NonNull
    public final CircleImageView navAvatar;

    @NonNull
    public final TextView navSubtitle;

    @NonNull
    public final Toolbar toolbar;

    /**
     * rootLayout and drawerLayout are separate parameters, so getRoot returns the first argument
     * even if a different drawer instance fills drawerLayout.
     */
    public DashboardBinding(@NonNull DrawerLayout rootLayout,
                             @NonNull TextView appTitle,
                             @NonNull BottomNavigationView bottomNavigation,
                             @NonNull DrawerLayout drawerLayout,
                             @NonNull LinearLayout navigationContainer,
                             @NonNull RecyclerView recyclerView,
                             @NonNull TextView logoHeader,
                             @NonNull RelativeLayout navHeaderContainer,
                             @NonNull TextView navHeaderTitle,
                             @NonNull CircleImageView navAvatar,
                             @NonNull TextView navSubtitle,
                             @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appTitle = appTitle;
        this.bottomNavigation = bottomNavigation;
        this.drawerLayout = drawerLayout;
        this.navigationContainer = navigationContainer;
        this.recyclerView = recyclerView;
        this.logoHeader = logoHeader;
        this.navHeaderContainer = navHeaderContainer;
        this.navHeaderTitle = navHeaderTitle;
        this.navAvatar = navAvatar;
        this.navSubtitle = navSubtitle;
        this.toolbar = toolbar;
    }

    /**
     * Returns the first constructor argument, the view to set as content or attach to a parent.
     */
    @NonNull
    public DrawerLayout getRoot() {
        return rootLayout;
    }


}
