/*
 * Assigns the seven bound view fields of WidgetLocationViewHolder from the item view, and each
 * lookup throws if its id is missing or the view is of another class. ButterKnife.bind finds this
 * class by the holder's name plus the _ViewBinding suffix. rootView is not touched here; the
 * holder's constructor sets it.
 */
package com.mirazo.weatheraverager.ui.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirazo.weatheraverager.R;

public class WidgetLocationViewHolder_ViewBinding implements Unbinder {
    public WidgetLocationViewHolder_ViewBinding(WidgetLocationViewHolder holder, View source) {
        // The lookups are independent, so their order, which differs from the field declarations,
        // has no effect on the result.
        holder.city = Utils.findRequiredViewAsType(source, R.id.text_widget_config_city, "field 'city'", TextView.class);
        holder.conditions = Utils.findRequiredViewAsType(source, R.id.text_widget_config_conditions, "field 'conditions'", TextView.class);
        holder.country = Utils.findRequiredViewAsType(source, R.id.text_widget_config_country, "field 'country'", TextView.class);
        holder.temp = Utils.findRequiredViewAsType(source, R.id.text_widget_config_temp, "field 'temp'", TextView.class);
        holder.imageConditions = Utils.findRequiredViewAsType(source, R.id.image_widget_config_conditions, "field 'imageConditions'", ImageView.class);
        holder.container = Utils.findRequiredViewAsType(source, R.id.widget_config_content, "field 'container'", FrameLayout.class);
        holder.content = Utils.findRequiredViewAsType(source, R.id.widget_config_item_content, "field 'content'", ConstraintLayout.class);
    }

    /**
     * The holder keeps its seven fields after this call, since no reference to it is stored.
     */
    @Override
    public void unbind() {
        // Nothing is held, so there is nothing to release
    }
}
