/*
 * Runnable that shows the fixed device-location error string as a short toast, using the search
 * fragment's context.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

/**
 * Toast shown when the location search cannot get the device location.
 */
public final class LocationSearchErrorRunnable implements Runnable {
    private final LocationSearchFragment fragment;

    public LocationSearchErrorRunnable(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // requireContext throws IllegalStateException if the fragment is detached by the time this
        // runs.
        Toast.makeText(fragment.requireContext(), R.string.error_device_location, Toast.LENGTH_SHORT).show();
    }
}
