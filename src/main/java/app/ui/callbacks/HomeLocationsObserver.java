/*
 * Reacts to each new list of locations. It redraws the selected location when its UI update time
 * changed, stores the list on the fragment, and on the first non-empty emission starts refresh
 * scheduling. It then selects the location named in the activity intent and, when there are two or
 * more locations, posts the tap tutorial. The fragment's firstLoad flag limits the refresh setup
 * to a single run.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.weather.model.Weather;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import java.util.List;

public final class HomeLocationsObserver implements Observer {
    public final HomeFragment homeFragment;
    public final boolean useCurrentLocation;

    public HomeLocationsObserver(final HomeFragment homeFragment, final boolean useCurrentLocation) {
        this.homeFragment = homeFragment;
        this.useCurrentLocation = useCurrentLocation;
    }

    @Override
    public final void onChanged(final Object o) {
        // The observer is raw, so the payload is cast. A value that is not a List throws
        // ClassCastException here.
        final List list = (List) o;
        if(!list.isEmpty()) {
            this.homeFragment.labelDegree.setVisibility(View.VISIBLE);
        }
        for(final Weather weather : (List<Weather>) list) {
            // Compares timestamps so an unchanged entry is not redrawn. For example,
            // updateTimestamp 100 and getTimeOfUiUpdate 100 means no redraw.
            if(weather.getItemIdUi() == this.homeFragment.selectedLocationId
                    && this.homeFragment.updateTimestamp != weather.getTimeOfUiUpdate()) {
                this.homeFragment.swipeRefreshLayout.setRefreshing(false);
                this.homeFragment.showLocationDetails(weather);
            }
        }
        this.homeFragment.locations = list;
        // All four conditions must hold. Clearing firstLoad makes later emissions skip this block.
        if(list.size() != 0 && this.homeFragment.viewInitialized && this.homeFragment.firstLoad
                && this.homeFragment.autoRefresh) {
            this.homeFragment.scheduleRefresh();
            this.homeFragment.firstLoad = false;
            final int currentLocationId = this.homeFragment.preferences.getInt("current_location_id", -1);
            // Without useCurrentLocation, -1 is passed instead of the stored current id.
            this.homeFragment.forecastViewModel.scheduleAutoRefresh(true, !useCurrentLocation ? -1 : currentLocationId);
        }
        // The getActivity check keeps requireActivity from throwing while the fragment is
        // detached.
        if(this.homeFragment.getActivity() != null) {
            final Intent i = this.homeFragment.requireActivity().getIntent();
            if (i != null) {
                // A missing extra yields -1, which is still passed to selectLocation.
                final int id = i.getIntExtra("extra-item-id", -1);
                this.homeFragment.forecastViewModel.selectLocation(id);
            }
        }
        // The tutorial is posted on the main looper after 500 ms, and only when there are at least
        // two locations.
        if(list.size() > 1) {
            final Handler handler = new Handler( Looper.getMainLooper() );
            handler.postDelayed( new TapTutorialRunnable(this.homeFragment), 500 );
        }
    }

}
