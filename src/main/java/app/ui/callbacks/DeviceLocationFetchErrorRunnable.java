/*
 * Runnable posted to the main thread after a device-location fetch fails. It reaches the home
 * fragment through the callback that posted it.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.mirazo.weatheraverager.R;

/**
 * Stops the spinner and reports a fetch error to the user.
 */
public final class DeviceLocationFetchErrorRunnable implements Runnable {
    public final DeviceLocationWeatherCallback callback;

    public DeviceLocationFetchErrorRunnable(DeviceLocationWeatherCallback refreshCallback) {
        this.callback = refreshCallback;
    }

    @Override
    public final void run() {
        // The spinner is stopped before the attach check, so swipeRefreshLayout must still be set
        // even when the fragment has detached.
        callback.fragment.swipeRefreshLayout.setRefreshing(false);
        // getContext may be null once the fragment is detached.
        if (callback.fragment.getContext() != null)
        Toast.makeText(callback.fragment.getContext(), R.string.error_fetching, Toast.LENGTH_SHORT).show();
    }
}
