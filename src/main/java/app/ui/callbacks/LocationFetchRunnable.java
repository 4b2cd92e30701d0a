package app.ui.callbacks;

import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import android.location.Location;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;


import java.util.concurrent.Executor;

/**
 * Fetches a location for the search screen and delivers the result to LocationResultListener while
 * the activity is alive.
 */
public final class LocationFetchRunnable implements Runnable {
    public final LocationSearchFragment fragment;

    public LocationFetchRunnable(LocationSearchFragment locationSearchFragment) {
        this.fragment = locationSearchFragment;
    }

    @Override
    public final void run() {
        Task<Location> task = fragment.locationClient.getLastLocation();
        FragmentActivity activity = fragment.requireActivity();
        LocationResultListener listener = new LocationResultListener(fragment);
        // Register the success listener and bind it to the activity's lifecycle
        // Binding to the activity stops the listener from firing after the activity is gone.
        task.addOnSuccessListener(activity, listener);
    }
}
