/*
 * Fills MainActivity's coordinator layout, ad container and bottom navigation fields from the
 * given view in the constructor, each through Utils.findRequiredViewAsType, so a missing or
 * mistyped view fails the binding at once; unbind leaves them set.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirazo.weatheraverager.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        mainActivity.coordinatorLayout = Utils.findRequiredViewAsType(view, R.id.coordinatorlayout_main, "field 'coordinatorLayout'", CoordinatorLayout.class);
        mainActivity.adContainer = Utils.findRequiredViewAsType(view, R.id.adview_container, "field 'adContainer'", FrameLayout.class);
        mainActivity.bottomNav = Utils.findRequiredViewAsType(view, R.id.bottom_navigation, "field 'bottomNav'", BottomNavigationView.class);
    }

    /**
     * Empty: the three fields are not cleared.
     */
    @Override
    public void unbind() {
    }
}
