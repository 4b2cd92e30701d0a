/*
 * Handles one location fix. It reads the current location id saved in preferences, saves the fix
 * under that id, and then unregisters itself, so later updates are ignored.
 */
package app.ui.callbacks;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public class HomeLocationCallback extends LocationCallback {
    public final HomeFragment homeFragment;

    public HomeLocationCallback(final HomeFragment homeFragment) {
        super();
        this.homeFragment = homeFragment;
    }

    @Override
    public void onLocationResult(final LocationResult lr) {
        // A null result is ignored and the callback stays registered for the next delivery.
        if(lr != null) {
            this.homeFragment.pendingLocationId = this.homeFragment.preferences.getInt("current_location_id", -1);
            // The retry counter restarts from zero for each new fix before it is saved.
            this.homeFragment.geocodeRetries = 0;
            this.homeFragment.saveLocation(lr.getLastLocation(), homeFragment.pendingLocationId);
            this.homeFragment.locationClient.removeLocationUpdates( this );
        }
    }

}
