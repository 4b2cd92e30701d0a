/*
 * Row click listener that passes the row's clickState to the holder's listener, which must be a
 * LocationsSheetCallback.
 */
package app.ui.listeners;

import android.view.View;

import com.mirazo.weatheraverager.ui.viewholders.LocationViewHolder;

import app.ui.callbacks.LocationsSheetCallback;

public final class LocationClickListener implements View.OnClickListener {

    public final LocationViewHolder viewHolder;

    public LocationClickListener(LocationViewHolder locationViewHolder) {
        this.viewHolder = locationViewHolder;
    }

    /**
     * A listener of any other type throws ClassCastException on click.
     */
    @Override
    public final void onClick(View view) {
        ((LocationsSheetCallback) viewHolder.listener).onSheetOption(viewHolder.clickState);
    }
}
