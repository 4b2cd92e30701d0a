package app.billing;

import com.android.billingclient.api.Purchase;

/**
 * Runs on the UI thread after a donation was consumed successfully.
 */
public final class ConsumedRefreshTask implements Runnable {
    public final BillingManager owner;
    public final Purchase purchase;

    public ConsumedRefreshTask(BillingManager owner, Purchase purchase) {
        this.owner = owner;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        // Passes the product id even though the listener parameter is named token.
        owner.purchaseListener.onConsumed(purchase.getSkus().get(0));
        owner.updateListener.onUpdated();
    }
}
