/*
 * UI-thread task posted after a pro purchase acknowledgement is sent; it notifies the purchase
 * listener, then the update listener.
 */
package app.billing;

public final class AcknowledgeRefreshTask implements Runnable {
    public final BillingManager owner;

    public AcknowledgeRefreshTask(BillingManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.purchaseListener.onAcknowledged();
        owner.updateListener.onUpdated();
    }
}
