/*
 * Hides the home screen's swipe-to-refresh spinner when run, leaving the layout untouched if it is
 * already off.
 */
package app.ui.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Stops the spinner, but only while it is refreshing.
 */
public final class SwipeResetRunnable implements Runnable {
    public final HomeFragment fragment;

    public SwipeResetRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        SwipeRefreshLayout swipeRefreshLayout = this.fragment.swipeRefreshLayout;
        // Unlike RefreshStopRunnable, which always calls the setter, this check skips
        // setRefreshing when the spinner is already off.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
