/*
 * Fills the list and root fields of a ClymaWidgetConfigureActivity from a view tree, and has an
 * unbind that does nothing.
 */
package com.mirazo.weatheraverager.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mirazo.weatheraverager.R;

import butterknife.internal.Utils;

public class ClymaWidgetConfigureActivity_ViewBinding implements Unbinder {
  public ClymaWidgetConfigureActivity_ViewBinding(ClymaWidgetConfigureActivity target, View source) {
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so both views must exist in the bound layout.
    target.list = Utils.findRequiredViewAsType(source,
        R.id.list_locations, "field 'list'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source,
        R.id.configure_root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
