/*
 * Receives the result of consuming a pro token sent by consumeSavedToken and only logs it.
 * proUpgraded was already cleared, and the UI refreshed, when the request was sent.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import app.util.TypeConverters;

public final class ConsumeLogListener implements ConsumeResponseListener {
    public final BillingManager owner;
    public final String productToken;

    public ConsumeLogListener(BillingManager owner, String productToken) {
        this.owner = owner;
        this.productToken = productToken;
    }

    @Override
    public final void onConsumeResponse(BillingResult result, String purchaseToken) {
        TypeConverters.log(owner.activity, result.getDebugMessage() + " - " + result.getResponseCode());
    }
}
