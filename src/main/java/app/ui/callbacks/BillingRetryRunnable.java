/*
 * Hands each run to a fresh DelayedRefreshRunnable for the same fragment and keeps no state of its
 * own.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Runs the billing readiness check again, a second after it found billing not ready.
 */
public final class BillingRetryRunnable implements Runnable {
    public final HomeFragment fragment;

    public BillingRetryRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        new DelayedRefreshRunnable(fragment).run();
    }
}
