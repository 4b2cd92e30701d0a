/*
 * Shows a short location-not-found toast from the home fragment; HomeLocationTask posts it once
 * gRPC geocoding retries run out.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class LocationNotFoundToast  implements Runnable {
    public final HomeFragment fragment;

    @Override
    public final void run() {
        // The fragment must still be attached when this runs, because requireContext throws
        // otherwise.
        Toast.makeText(fragment.requireContext(), R.string.error_location_not_found, Toast.LENGTH_SHORT).show();
    }

    public LocationNotFoundToast(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
