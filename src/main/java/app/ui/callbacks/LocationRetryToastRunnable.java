/*
 * Shows a short "try again" toast for a failed location lookup, then shows the fragment's
 * permission prompt whether or not the toast succeeded.
 */
package app.ui.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;
import com.mirazo.weatheraverager.utils.AppUtils;

public final class LocationRetryToastRunnable implements Runnable {
    public final LocationSearchFragment fragment;

    public LocationRetryToastRunnable(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // requireContext throws IllegalStateException, a RuntimeException, when the fragment is
        // detached. The catch logs it through AppUtils and logcat instead of crashing.
        try {
            Toast.makeText(this.fragment.requireContext(), R.string.error_location_try_again, Toast.LENGTH_SHORT)
                    .show();
        } catch (RuntimeException e) {
            AppUtils.logError(this.fragment.getContext(), e.getMessage());
            Log.e("clyma.locationFragment", "findDetails: " + e.getMessage());
        } finally {
            // Runs after both the success path and the caught failure.
            this.fragment.showPermissionPrompt();
        }
    }

}
