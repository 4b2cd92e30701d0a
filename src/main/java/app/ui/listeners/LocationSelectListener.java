package app.ui.listeners;

import android.graphics.Typeface;
import android.view.View;

import com.mirazo.weatheraverager.ui.viewholders.LocationViewHolder;

import app.ui.callbacks.LocationsSheetCallback;

/**
 * Selecting a location row reports its clickState to the sheet callback and then shows the row's
 * city, temperature and condition in bold.
 */
public final class LocationSelectListener implements View.OnClickListener {

    public final LocationViewHolder viewHolder;

    public LocationSelectListener(LocationViewHolder locationViewHolder) {
        this.viewHolder = locationViewHolder;
    }

    @Override
    public final void onClick(View view) {
        LocationsSheetCallback callback = (LocationsSheetCallback) viewHolder.listener;
        callback.onSheetOption(viewHolder.clickState);
        // Bold keeps each view's current typeface family; this listener only adds it and never
        // removes it.
        viewHolder.city.setTypeface(viewHolder.city.getTypeface(), Typeface.BOLD);
        viewHolder.temp.setTypeface(viewHolder.temp.getTypeface(), Typeface.BOLD);
        viewHolder.cond.setTypeface(viewHolder.cond.getTypeface(), Typeface.BOLD);
    }
}
