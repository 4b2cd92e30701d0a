/*
 * Checks, when run, whether the home fragment's billing manager has lost its connection, and if so
 * schedules a BillingRetryRunnable one second later. A missing manager or a live connection does
 * nothing.
 */
package app.ui.callbacks;

import android.os.Handler;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import app.billing.BillingManager;

public final class DelayedRefreshRunnable implements Runnable {
    public final HomeFragment fragment;

    public DelayedRefreshRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment fragment = this.fragment;
        BillingManager billingManager = fragment.purchaseState;
        if (billingManager != null && !billingManager.connected) {
            // new Handler() binds to the calling thread's Looper, so run must be called on a
            // thread that has one.
            new Handler().postDelayed(new BillingRetryRunnable(fragment), 1000L);
        }
    }
}
