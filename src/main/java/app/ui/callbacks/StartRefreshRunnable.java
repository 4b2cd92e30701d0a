/*
 * Shows the home screen's swipe-to-refresh spinner when run; since it touches a view, post it to
 * the UI thread.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class StartRefreshRunnable implements Runnable {
    private final HomeFragment fragment;

    public StartRefreshRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.swipeRefreshLayout.setRefreshing(true);
    }
}
