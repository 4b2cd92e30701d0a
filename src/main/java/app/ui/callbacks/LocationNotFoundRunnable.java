/*
 * Shows a short toast on the home screen saying that no location could be found.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Tells the user that no location could be found.
 */
public final class LocationNotFoundRunnable implements Runnable {
    public final HomeFragment fragment;

    public LocationNotFoundRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        // requireContext throws IllegalStateException if the fragment has detached before this
        // runs.
        Toast.makeText(this.fragment.requireContext(), R.string.error_location_not_found, Toast.LENGTH_SHORT).show();
    }
}
