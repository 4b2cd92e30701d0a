/*
 * UI-thread task posted after a saved-token consume is sent; it only calls the update listener.
 */
package app.billing;

public final class DisconnectRefreshTask implements Runnable {
    public final BillingManager owner;

    public DisconnectRefreshTask(BillingManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.updateListener.onUpdated();
    }
}
