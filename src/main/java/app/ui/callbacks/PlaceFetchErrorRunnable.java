/*
 * Reports a failed weather fetch on the UI thread, reaching the home fragment through the fetch
 * callback's fragment field.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.mirazo.weatheraverager.R;

/**
 * Weather fetch failure on the UI thread: stop the spinner, then show the error toast.
 */
public final class PlaceFetchErrorRunnable implements Runnable {
    private final HomeWeatherCallback fetchTask;

    public PlaceFetchErrorRunnable(HomeWeatherCallback fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public final void run() {
        // The spinner is always stopped first, so the refresh indicator clears even when no toast
        // can be shown.
        fetchTask.fragment.swipeRefreshLayout.setRefreshing(false);
        // getContext may be null once the fragment is detached.
        if (fetchTask.fragment.getContext() != null)
        Toast.makeText(fetchTask.fragment.getContext(), R.string.error_fetching, Toast.LENGTH_SHORT).show();
    }
}
