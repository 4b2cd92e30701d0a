/*
 * Fills the location list and root layout fields of ClymaWidgetTempDetailedConfigureActivity by
 * looking up R.id.list_locations and R.id.configure_root in the source view.
 * findRequiredViewAsType throws when either view is missing or has another type. unbind does
 * nothing, so both fields keep their views.
 */
package com.mirazo.weatheraverager.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirazo.weatheraverager.R;

public class ClymaWidgetTempDetailedConfigureActivity_ViewBinding implements Unbinder {
    public ClymaWidgetTempDetailedConfigureActivity_ViewBinding(ClymaWidgetTempDetailedConfigureActivity target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.list_locations, "field 'list'", RecyclerView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.configure_root, "field 'root'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
