/*
 * Starts the home screen's location lookup by asking the fused location client for its last known
 * location, then handing a successful result to LocationSuccessListener.
 */
package app.ui.callbacks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import android.location.Location;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Asks for the last known location and handles it in LocationSuccessListener.
 */
public final class LocationRequestRunnable implements Runnable {
    public final HomeFragment fragment;

    public LocationRequestRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        Task<Location> task = fragment.locationClient.getLastLocation();
        // Only success is listened for here; MAIN_THREAD makes the listener run on the UI thread,
        // where it uses the fragment's state.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new LocationSuccessListener(fragment));
    }
}
