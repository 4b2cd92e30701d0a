/*
 * Shared, stateless acknowledge listener whose callback ignores the result, so acknowledgement
 * outcomes never reach BillingManager, which sets proUpgraded without waiting.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class NoOpAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public static final NoOpAcknowledgeListener NOOP = new NoOpAcknowledgeListener();

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        // no-op
    }
}
