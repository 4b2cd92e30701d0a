/*
 * Waits the shared static HomeFragment.retryDelay, grows that delay for the next attempt, then
 * refreshes the home data. The refresh runs even if the sleep is interrupted.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class RefreshRetryRunnable implements Runnable {
    public final HomeFragment fragment;

    public RefreshRetryRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        try {
            long delay = HomeFragment.retryDelay;
            Thread.sleep(delay);
            // Back off: each retry waits 25% longer than the previous one
            HomeFragment.retryDelay = (long) (((double) HomeFragment.retryDelay) * 1.25d);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        fragment.refreshData();
    }
}
