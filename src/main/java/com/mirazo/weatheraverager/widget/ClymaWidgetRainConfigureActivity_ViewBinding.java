/*
 * Fills the activity's list and root fields by id from the source view; findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind is empty, so the fields keep their
 * views after unbinding.
 */
package com.mirazo.weatheraverager.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirazo.weatheraverager.R;

public class ClymaWidgetRainConfigureActivity_ViewBinding implements Unbinder {
	public ClymaWidgetRainConfigureActivity_ViewBinding(ClymaWidgetRainConfigureActivity target,
			View source) {
		target.list = Utils.findRequiredViewAsType(source, R.id.list_locations, "field 'list'", RecyclerView.class);
		target.root = Utils.findRequiredViewAsType(source, R.id.configure_root, "field 'root'", LinearLayout.class);
	}

	@Override
	public void unbind() {
	}
}
