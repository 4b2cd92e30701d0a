/*
 * Receives the result of consuming a donation sent by consumePurchase. Only code 0 posts
 * ConsumedRefreshTask to the UI thread with the stored purchase; a failure is dropped without
 * telling any listener.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

public final class ConsumeCallback implements ConsumeResponseListener {
    public final BillingManager owner;
    public final Purchase purchase;

    public ConsumeCallback(BillingManager owner, Purchase purchase) {
        this.owner = owner;
        this.purchase = purchase;
    }

    @Override
    public final void onConsumeResponse(BillingResult result, String purchaseToken) {
        if (result.getResponseCode() == 0) {
            owner.activity.runOnUiThread(new ConsumedRefreshTask(owner, purchase));
        }
    }
}
