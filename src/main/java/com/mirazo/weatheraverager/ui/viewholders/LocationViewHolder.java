/*
 * Keeps the views of one location row in a RecyclerView list and decides how that row reacts to
 * taps. The constructor stores two adapter callbacks and fills the view fields through
 * ButterKnife. configureClicks must be called afterwards, because it attaches listeners to root,
 * which is null until binding. Each listener is given the holder itself, so it can read the bound
 * views, the callbacks and clickState.
 */
package com.mirazo.weatheraverager.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirazo.weatheraverager.R;

import app.ui.adapters.LocationListAdapter;
import app.ui.listeners.LocationClickListener;
import app.ui.listeners.LocationLongClickListener;
import app.ui.listeners.LocationSelectListener;

public class LocationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.sheet_item_root) public ConstraintLayout root;
    @BindView(R.id.selected_overlay_sheet) public View selectedOverlay;
    @BindView(R.id.text_sheet_city) public TextView city;
    @BindView(R.id.text_sheet_cond) public TextView cond;
    @BindView(R.id.text_sheet_temp) public TextView temp;
    @BindView(R.id.image_sheet_gps) public ImageView gpsIcon;
    @BindView(R.id.image_sheet_alert) public ImageView alertIcon;
    @BindView(R.id.image_sheet_cond) public ImageView condIcon;
    public LocationListAdapter.LocationActionListener listener;
    public LocationListAdapter.AddLocationListener longClickListener;
    /**
     * Starts at -1; configureClicks changes it to -2 only for state 1 and leaves it as it is
     * otherwise.
     */
    public int clickState = -1;

    public LocationViewHolder(View itemView, LocationListAdapter.LocationActionListener listener, LocationListAdapter.AddLocationListener longClickListener) {
        super(itemView);
        this.listener = listener;
        this.longClickListener = longClickListener;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Returns the same holder so the call can be chained onto construction.
     */
    public LocationViewHolder configureClicks(int state) {
        // In state 1 the item only reacts to plain clicks
        if (state == 1) {
            this.clickState = -2;
            root.setOnClickListener(new LocationClickListener(this));
        } else {
            // Any other state, for example 0 or 2, gets both a select listener for taps and a
            // long-press listener.
            root.setOnClickListener(new LocationSelectListener(this));
            root.setOnLongClickListener(new LocationLongClickListener((this)));
        }

        return this;
    }
}
