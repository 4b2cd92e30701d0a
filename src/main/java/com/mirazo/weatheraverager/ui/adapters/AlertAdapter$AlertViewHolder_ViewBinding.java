/*
 * Fills AlertViewHolder's fields from an inflated alert item in the constructor; every lookup uses
 * Utils.findRequiredViewAsType, so a missing id or a view of another type fails the binding right
 * away. The description and regions must be ExpandableTextView in the layout, since both are
 * requested as that type. unbind is empty and the holder keeps its references.
 */
package com.mirazo.weatheraverager.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirazo.weatheraverager.R;

public class AlertAdapter$AlertViewHolder_ViewBinding implements Unbinder {
    public AlertAdapter$AlertViewHolder_ViewBinding(AlertAdapter.AlertViewHolder alertViewHolder, View view) {
        alertViewHolder.alertRoot = Utils.findRequiredViewAsType(view, R.id.root_alert, "field 'alertRoot'", ConstraintLayout.class);
        alertViewHolder.alertDesc = Utils.findRequiredViewAsType(view, R.id.text_alert_desc, "field 'alertDesc'", ExpandableTextView.class);
        alertViewHolder.alertTitle = Utils.findRequiredViewAsType(view, R.id.text_alert_title, "field 'alertTitle'", TextView.class);
        alertViewHolder.alertRegions = Utils.findRequiredViewAsType(view, R.id.text_alert_regions, "field 'alertRegions'", ExpandableTextView.class);
        // looked up only so a missing view still fails the binding
        ImageView alertImage = Utils.findRequiredViewAsType(view, R.id.image_alert, "field 'alertImage'", ImageView.class);
        alertViewHolder.alertSeverity = Utils.findRequiredViewAsType(view, R.id.text_alert_severity, "field 'alertSeverity'", TextView.class);
        alertViewHolder.alertSrcButton = Utils.findRequiredViewAsType(view, R.id.button_alert_source, "field 'alertSrcButton'", Button.class);
    }

    /**
     * No field is reset here; the holder stays bound to its views.
     */
    @Override
    public void unbind() {
    }
}
