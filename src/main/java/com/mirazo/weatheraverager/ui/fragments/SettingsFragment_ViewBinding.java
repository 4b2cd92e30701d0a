/*
 * Assigns SettingsFragment's four view fields by looking up their ids in the given view. Each
 * lookup is required and throws, naming the field, if the view is missing or has a different type.
 * container uses the platform id android.R.id.list_container rather than an app id.
 */
package com.mirazo.weatheraverager.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.mirazo.weatheraverager.R;

import butterknife.internal.Utils;

/**
 * View Binding for {@link SettingsFragment} using ButterKnife
 */
public class SettingsFragment_ViewBinding implements Unbinder {
    public SettingsFragment_ViewBinding(SettingsFragment settingsFragment, View view) {
        settingsFragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        settingsFragment.appBarLayout = Utils.findRequiredViewAsType(view, R.id.appBar, "field 'appBarLayout'",
                AppBarLayout.class);
        settingsFragment.root = Utils.findRequiredViewAsType(view, R.id.fragment_settings_root, "field 'root'",
                LinearLayout.class);
        settingsFragment.container = Utils.findRequiredViewAsType(view, android.R.id.list_container, "field 'container'",
                FrameLayout.class);
    }

    @Override
    public void unbind() {

    }
}
