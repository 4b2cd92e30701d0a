package app.widget;

import app.billing.BillingManager;

/**
 * Billing update listener for the rain widget configuration; does no work on update.
 */
public final class RainConfigDefaultsListener implements BillingManager.UpdateListener {

    /** Stateless singleton. */
    public static final RainConfigDefaultsListener instance = new RainConfigDefaultsListener();

    @Override
    public void onUpdated() {
    }
}
