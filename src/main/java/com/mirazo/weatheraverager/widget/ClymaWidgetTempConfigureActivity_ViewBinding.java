/*
 * Binding for the temperature widget's configure screen. The constructor looks up the list and
 * root views in the given view and stores them in the activity's public fields;
 * findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.mirazo.weatheraverager.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirazo.weatheraverager.R;

public class ClymaWidgetTempConfigureActivity_ViewBinding implements Unbinder {
    public ClymaWidgetTempConfigureActivity_ViewBinding(ClymaWidgetTempConfigureActivity target, View view) {
        target.list = Utils.findRequiredViewAsType(view, R.id.list_locations, "field 'list'",
                RecyclerView.class);
        target.root = Utils.findRequiredViewAsType(view, R.id.configure_root, "field 'root'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        // No references to the target are held, so there is nothing to clear.
    }
}
