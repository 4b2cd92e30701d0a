package app.ui.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Runnable that posts StartRefreshRunnable to the swipe layout while the layout is refreshing.
 */
public final class SwipeRefreshRunnable implements Runnable {
    public final HomeFragment fragment;

    @Override
    public final void run() {
        SwipeRefreshLayout swipeLayout = fragment.swipeRefreshLayout;
        if (swipeLayout.isRefreshing()) {
            // Posting delays the start until the layout's next message loop pass.
            fragment.swipeRefreshLayout.post(new StartRefreshRunnable(fragment));
        }
    }

    public SwipeRefreshRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
