/*
 * Supplies empty purchase callbacks for the privacy screen, so a billing manager there can report
 * errors, acknowledgements and consumptions with no effect.
 */
package app.ui.callbacks;

import com.android.billingclient.api.BillingResult;
import com.mirazo.weatheraverager.ui.activities.PrivacyActivity;

import app.billing.BillingManager;

// The privacy screen buys nothing, so purchase results need no handling there.
public final class PrivacyNoopBillingCallbacks implements BillingManager.PurchaseListener {
    public final PrivacyActivity activity;

    public PrivacyNoopBillingCallbacks(PrivacyActivity activity) {
        this.activity = activity;
    }

    /**
     * Billing errors are dropped here, and nothing is shown to the user.
     */
    @Override
    public void onError(BillingResult billingResult) {
    }

    @Override
    public void onAcknowledged() {
    }

    @Override
    public void onConsumed(String token) {
    }
}
