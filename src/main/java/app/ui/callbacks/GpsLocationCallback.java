/*
 * Receives a location fix for the location search fragment and acts on it once. It records that
 * GPS was added, resets the geocode retry count so the next lookup gets a full set of retries,
 * saves the last location, then unregisters itself.
 */
package app.ui.callbacks;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

public class GpsLocationCallback extends LocationCallback {
    public final LocationSearchFragment fragment;

    public GpsLocationCallback(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult != null) {
            this.fragment.prefsEditor.putBoolean("gps_added", true).apply();
            this.fragment.geocodeRetries = 0;
            this.fragment.saveGpsLocation(locationResult.getLastLocation());
            this.fragment.locationClient.removeLocationUpdates(this);
        }
    }
}
