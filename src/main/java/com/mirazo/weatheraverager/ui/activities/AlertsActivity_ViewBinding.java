/*
 * Assigns the alerts screen's toolbar and list from the layout by id; each lookup throws if its id
 * is missing or the view has the wrong type.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mirazo.weatheraverager.R;

import butterknife.internal.Utils;

public class AlertsActivity_ViewBinding implements Unbinder {

    @Override
    public void unbind() {

    }

    public AlertsActivity_ViewBinding(AlertsActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // root must exist in the layout but is only kept in a local.
        CoordinatorLayout root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CoordinatorLayout.class);
        target.alertsRecycler = Utils.findRequiredViewAsType(source, R.id.alerts_list, "field 'alertsRecycler'", RecyclerView.class);
    }

}
