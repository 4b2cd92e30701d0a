/*
 * Shows a short toast saying the device location could not be found. The fragment must be
 * attached, because requireContext throws otherwise.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class DeviceLocationErrorRunnable implements Runnable {
    private final HomeFragment fragment;

    public DeviceLocationErrorRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Toast.makeText(fragment.requireContext(), R.string.error_device_location,
                Toast.LENGTH_SHORT).show();
    }
}
