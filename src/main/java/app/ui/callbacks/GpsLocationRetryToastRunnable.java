/*
 * Runnable used after a location attempt fails. It tries to show a retry toast and falls back to
 * logging if that throws, then in every case posts PermissionPromptRunnable to the activity's UI
 * thread when an activity exists. The inner try covers only the toast, and the outer finally makes
 * sure the hand-off is always reached.
 */
package app.ui.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;
import com.mirazo.weatheraverager.utils.AppUtils;

/**
 * Shows a "try again" toast, then hands off to PermissionPromptRunnable on the UI thread while the
 * fragment is still attached.
 */
public final class GpsLocationRetryToastRunnable implements Runnable {
    public final LocationSearchFragment fragment;

    public GpsLocationRetryToastRunnable(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            try {

                // requireContext is the call that throws on a detached fragment, so this toast is
                // the only step the catch below protects.
                Toast.makeText(this.fragment.requireContext(), R.string.error_location_try_again, Toast.LENGTH_SHORT).show();
            } catch (RuntimeException e) {

                // A detached fragment makes requireContext throw; the error is reported and
                // logged.
                AppUtils.logError(this.fragment.getContext(), e.getMessage());
                // The message goes both to the app's own error log and to logcat under a fixed tag
                // with a "findDetails" prefix.
                Log.e("clyma.locationFragment", "findDetails: " + e.getMessage());
            }
        } finally {

            // A detached fragment has no activity to hand off to, so nothing more is done.
            if (this.fragment.getActivity() != null)
            this.fragment.requireActivity().runOnUiThread(new PermissionPromptRunnable(this.fragment));
        }
    }

}
