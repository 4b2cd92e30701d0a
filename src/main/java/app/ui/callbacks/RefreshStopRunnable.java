/*
 * Switches the home screen's swipe-to-refresh indicator off when run.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Turns the pull-to-refresh spinner off.
 */
public final class RefreshStopRunnable implements Runnable {
    public final HomeFragment fragment;

    public RefreshStopRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        // Unlike SwipeResetRunnable, this sets the state without checking isRefreshing.
        this.fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
