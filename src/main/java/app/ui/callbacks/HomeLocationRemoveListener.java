/*
 * Dialog click handler that removes one saved location. It moves the selection off that location,
 * deletes it through the view model's repository, reschedules auto refresh, and clears the GPS
 * preference keys when the removed entry was the GPS-added current location.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import app.viewmodel.WeatherViewModel;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class HomeLocationRemoveListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;
    public final Integer locationId;

    public HomeLocationRemoveListener(final HomeFragment fragment, final Integer locationId) {
        this.fragment = fragment;
        this.locationId = locationId;
    }

    @Override
    public final void onClick( final DialogInterface dialog,  final int which) {
        // The selection moves before the delete, so the shown location is not the removed one.
        // When goToPreviousLocation returns false, the next location is tried instead.
        if(this.locationId == fragment.selectedLocationId) {
            if(!fragment.goToPreviousLocation(false))
                fragment.goToNextLocation(false);
        }
        // Both preference values are read before the delete, then used afterwards for the GPS
        // check.
        final int currentLocationId = fragment.preferences.getInt("current_location_id", -1);
        final boolean isGps = fragment.preferences.getBoolean("gps_added", false);
        final WeatherViewModel viewModel = fragment.forecastViewModel;
        final int id = this.locationId;
        viewModel.weatherRepository.deleteLocation(id);
        // The view model's id is reset to -1 when it pointed at the deleted location, so the
        // reschedule below gets -1 rather than the removed id.
        if(id == viewModel.locationId) {
            viewModel.locationId = -1;
        }
        viewModel.scheduleAutoRefresh(viewModel.autoRefreshEnabled, viewModel.locationId);
        // For example, with gps_added true and current id 7, removing id 7 clears both keys, while
        // removing id 5 leaves them unchanged.
        if(isGps && this.locationId == currentLocationId) {
            fragment.editor.putBoolean("gps_added", false).apply();
            fragment.editor.putInt("current_location_id", -1).apply();
        }
    }

}
