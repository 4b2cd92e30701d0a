/*
 * Fills every view field of LocationViewHolder by looking up ids in the row's root view.
 * ButterKnife.bind finds this class by the holder's name plus the _ViewBinding suffix and runs its
 * constructor. A missing id makes the lookup throw, and the quoted field name appears in the
 * message.
 */
package com.mirazo.weatheraverager.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirazo.weatheraverager.R;

public class LocationViewHolder_ViewBinding implements Unbinder {
    public LocationViewHolder_ViewBinding(LocationViewHolder holder, View source) {
        holder.root = Utils.findRequiredViewAsType(source, R.id.sheet_item_root, "field 'root'", ConstraintLayout.class);
        // Untyped lookup because selectedOverlay is a plain View, so no cast is needed.
        holder.selectedOverlay = Utils.findRequiredView(source, R.id.selected_overlay_sheet, "field 'selectedOverlay'");
        holder.city = Utils.findRequiredViewAsType(source, R.id.text_sheet_city, "field 'city'", TextView.class);
        holder.cond = Utils.findRequiredViewAsType(source, R.id.text_sheet_cond, "field 'cond'", TextView.class);
        holder.temp = Utils.findRequiredViewAsType(source, R.id.text_sheet_temp, "field 'temp'", TextView.class);
        holder.gpsIcon = Utils.findRequiredViewAsType(source, R.id.image_sheet_gps, "field 'gpsIcon'", ImageView.class);
        holder.alertIcon = Utils.findRequiredViewAsType(source, R.id.image_sheet_alert, "field 'alertIcon'", ImageView.class);
        holder.condIcon = Utils.findRequiredViewAsType(source, R.id.image_sheet_cond, "field 'condIcon'", ImageView.class);
    }

    /**
     * Fields stay assigned after unbinding, since this binding keeps no reference to the holder.
     */
    @Override
    public void unbind() {
        // Nothing is held, so there is nothing to release
    }
}
