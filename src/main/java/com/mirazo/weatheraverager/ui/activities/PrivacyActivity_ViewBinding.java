/*
 * Sets PrivacyActivity's toolbar field from the given view in the constructor via
 * Utils.findRequiredViewAsType, so a missing or mistyped view fails the binding; unbind leaves the
 * field set.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirazo.weatheraverager.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    public PrivacyActivity_ViewBinding(PrivacyActivity privacyActivity, View view) {
        privacyActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // looked up only so a missing view still fails the binding
        CoordinatorLayout root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", CoordinatorLayout.class);
    }

    /**
     * Does nothing; the toolbar reference stays.
     */
    @Override
    public void unbind() {
    }
}
