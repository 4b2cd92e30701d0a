/*
 * Billing update listener whose callback does nothing, shared as one stateless instance.
 */
package app.widget;

import app.billing.BillingManager;

public final class ConfigDoneNoopListener implements BillingManager.UpdateListener {
        public static final ConfigDoneNoopListener INSTANCE = new ConfigDoneNoopListener();
        @Override public void onUpdated() {}
    }
