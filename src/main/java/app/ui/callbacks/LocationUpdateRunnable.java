/*
 * Reads the fused client's last known location for the home screen and passes a successful result
 * to LocationResultCallback on the UI thread.
 */
package app.ui.callbacks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import android.location.Location;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Fetches the last known location for LocationResultCallback.
 */
public final class LocationUpdateRunnable implements Runnable {
    public final HomeFragment fragment;

    public LocationUpdateRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        Task<Location> task = fragment.locationClient.getLastLocation();
        // A new callback bound to this fragment is made on each run.
        LocationResultCallback callback = new LocationResultCallback(fragment);
        // Only success is listened for; MAIN_THREAD lets the callback work with the fragment's
        // views.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback);
    }
}
