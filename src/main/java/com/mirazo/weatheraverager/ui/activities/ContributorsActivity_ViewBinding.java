/*
 * Assigns the contributors screen's toolbar and progress bar from the layout by id; each lookup
 * throws if its id is missing or the view has another type.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.mirazo.weatheraverager.R;

import butterknife.internal.Utils;

public class ContributorsActivity_ViewBinding implements Unbinder {

    @Override
    public void unbind() {

    }

    public ContributorsActivity_ViewBinding(ContributorsActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // root must exist in the layout but is only kept in a local.
        CoordinatorLayout root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CoordinatorLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

}
