/*
 * UI-thread task posted at the end of each purchase query; it tells the update listener that state
 * may have changed.
 */
package app.billing;

public final class InitialRefreshTask implements Runnable {
    public final BillingManager owner;

    public InitialRefreshTask(BillingManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.updateListener.onUpdated();
    }
}
