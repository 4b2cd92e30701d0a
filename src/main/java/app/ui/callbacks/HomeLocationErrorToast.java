/*
 * Shows a short toast saying the location could not be found. requireContext throws if the
 * fragment is no longer attached when this runs.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class HomeLocationErrorToast implements Runnable {
    public final HomeFragment fragment;

    public HomeLocationErrorToast(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Toast.makeText(this.fragment.requireContext(), R.string.error_find_location, Toast.LENGTH_SHORT).show();
    }

}
