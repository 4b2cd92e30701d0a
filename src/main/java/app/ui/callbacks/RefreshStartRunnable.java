/*
 * Switches the home screen's swipe-to-refresh indicator on when run.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Turns the pull-to-refresh spinner on.
 */
public final class RefreshStartRunnable implements Runnable {
    public final HomeFragment fragment;

    public RefreshStartRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        // This touches a view, so it has to run on the UI thread.
        this.fragment.swipeRefreshLayout.setRefreshing(true);
    }
}
