/*
 * Runs after the location settings check passes, subscribing HomeLocationCallback to updates for
 * the request that was checked, delivered on the main looper.
 */
package app.ui.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Starts location updates on the main looper once the location settings check succeeds.
 */
public final class LocationRequestSuccessListener implements OnSuccessListener {
    public final HomeFragment fragment;
    /**
     * The same request that passed the settings check, so updates use the settings that were
     * verified.
     */
    public final LocationRequest locationRequest;

    public LocationRequestSuccessListener(HomeFragment homeFragment, LocationRequest locationRequest) {
        this.fragment = homeFragment;
        this.locationRequest = locationRequest;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The settings response is ignored; the main looper makes HomeLocationCallback run on the
        // UI thread.
        fragment.locationClient.requestLocationUpdates(locationRequest, new HomeLocationCallback(fragment), Looper.getMainLooper());
    }
}
