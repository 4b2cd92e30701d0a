/*
 * Starts continuous location updates for the search screen once an earlier location task succeeds,
 * using the given request and delivering results to a GPS callback on the main looper.
 */
package app.ui.callbacks;

import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

public final class LocationUpdateCallback implements OnSuccessListener {
    private final LocationSearchFragment fragment;
    private final LocationRequest locationRequest;

    public LocationUpdateCallback(LocationSearchFragment fragment, LocationRequest locationRequest) {
        this.fragment = fragment;
        this.locationRequest = locationRequest;
    }

    @Override
    public final void onSuccess(Object object) {
        // The task result is ignored. A new callback is made on each success, so repeated
        // successes register separate callbacks.
        fragment.locationClient.requestLocationUpdates(locationRequest, new GpsLocationCallback(fragment), Looper.getMainLooper());
    }
}
