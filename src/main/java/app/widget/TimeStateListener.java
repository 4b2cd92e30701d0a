/*
 * Shared billing update listener that does nothing when billing state is reported as updated.
 */
package app.widget;

import app.billing.BillingManager;

public final class TimeStateListener implements BillingManager.UpdateListener {
    public static final TimeStateListener INSTANCE = new TimeStateListener();

    @Override
    public final void onUpdated() {
    }
}
