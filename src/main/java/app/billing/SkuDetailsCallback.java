/*
 * Handles the result of BillingManager.querySkuDetails. On success it stores the pro_upgrade
 * details, starts a purchase refresh and reports success to the optional setup callback on the UI
 * thread. On failure it logs the code and reports failure.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import app.util.TypeConverters;

public final class SkuDetailsCallback implements SkuDetailsResponseListener {
    public final BillingManager.SetupCallback callback;
    public final BillingManager owner;

    public SkuDetailsCallback(BillingManager owner, BillingManager.SetupCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult result, List list) {
        if (result.getResponseCode() == 0) {
            // onSuccess is posted once per returned SKU, and an empty OK list calls neither
            // callback.
            for (SkuDetails details : (List<SkuDetails>) list) {
                if (details.getSku().equals("pro_upgrade")) {
                    owner.proSkuDetails = details;
                    TypeConverters.logDebug(owner.activity, "initializePurchaseSkuDetails: Querying purchases");
                    owner.refreshPurchases();
                }
                if (callback != null) {
                    owner.activity.runOnUiThread(() -> callback.onSuccess());
                }
            }
        } else {
            // The appended boolean shows whether no callback was given.
            TypeConverters.logDebug(owner.activity,
                    "initializePurchaseSkuDetails: not OK - " + result.getDebugMessage() + " " + result.getResponseCode() + (callback == null));
            if (callback != null) {
                owner.activity.runOnUiThread(() -> callback.onFailure());
            }
        }
    }
}
