/*
 * Billing update listener whose callback does nothing, shared as one stateless instance.
 */
package app.widget;

import app.billing.BillingManager;

public final class TempConfigDoneNoopListener implements BillingManager.UpdateListener {
        public static final TempConfigDoneNoopListener INSTANCE = new TempConfigDoneNoopListener();
        @Override public void onUpdated() {}
    }
