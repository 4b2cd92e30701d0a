/*
 * Handles a pull-to-refresh gesture by calling the home fragment's refreshCurrentLocation.
 */
package app.ui.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Starts a manual refresh when the user pulls to refresh.
 */
public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;

    public SwipeRefreshListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onRefresh() {
        // Runs on every pull, and this listener adds no guard of its own, so any checks belong in
        // the fragment's method.
        this.fragment.refreshCurrentLocation();
    }
}
