/*
 * UI-thread task posted by BillingManager.onPurchasesUpdated when a purchase update fails. It
 * passes the billing result to the purchase listener's onError, then tells the update listener.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public final class BillingErrorTask implements Runnable {
    public final BillingManager owner;
    public final BillingResult result;

    public BillingErrorTask(BillingManager owner, BillingResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        owner.purchaseListener.onError(result);
        owner.updateListener.onUpdated();
    }
}
