/*
 * Sets HourViewHolder's condition icon and time text fields from the given view in the constructor
 * via Utils.findRequiredViewAsType, failing the binding on a missing or mistyped view; unbind
 * clears nothing.
 */
package com.mirazo.weatheraverager.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirazo.weatheraverager.R;

public class HourAdapter$HourViewHolder_ViewBinding implements Unbinder {
    public HourAdapter$HourViewHolder_ViewBinding(HourAdapter.HourViewHolder hourViewHolder, View view) {
        hourViewHolder.conditions = Utils.findRequiredViewAsType(view, R.id.image_hour_cond, "field 'conditions'", ImageView.class);
        hourViewHolder.time = Utils.findRequiredViewAsType(view, R.id.text_hour_time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
