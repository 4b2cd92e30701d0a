/*
 * Handles the last-known-location result for the home screen. With a location in hand, it reads
 * the stored current location id, resets the geocode retry count and passes both to saveLocation.
 * With none, it builds a single-fix request and asks the settings client whether device settings
 * satisfy it. The outcome goes, on the main thread, to a failure listener or to a success listener
 * that receives the same request.
 */
package app.ui.callbacks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.OnSuccessListener;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;
import com.mirazo.weatheraverager.utils.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.Executor;


public final class LocationSuccessListener implements OnSuccessListener {
    public final HomeFragment fragment;

    public LocationSuccessListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        Location location = (Location) obj;
        if (location == null) {
            // No last known location: check the location settings, then request updates
            LocationRequest createLocationRequest = AppUtils.singleFixRequest();
            ArrayList arrayList = new ArrayList();
            arrayList.add(createLocationRequest);
            LocationSettingsRequest dVar = new LocationSettingsRequest.Builder().addLocationRequest(createLocationRequest).build();
            Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(fragment.requireContext()).checkLocationSettings(dVar);
            LocationFailureListener failureListener = new LocationFailureListener(fragment);
            Executor executor = TaskExecutors.MAIN_THREAD;
            // TaskExecutors.MAIN_THREAD runs both callbacks on the UI thread, where the fragment
            // can be touched.
            task.addOnFailureListener(executor, failureListener);
            task.addOnSuccessListener(executor, new LocationRequestSuccessListener(fragment, createLocationRequest));
            return;
        }
        // -1 is the fallback when no current_location_id has been stored, and the id is kept on
        // the fragment as pendingLocationId before saving.
        fragment.pendingLocationId = fragment.preferences.getInt("current_location_id", -1);
        fragment.geocodeRetries = 0;
        fragment.saveLocation(location, fragment.pendingLocationId);
    }
}
