/*
 * Handles the "buy pro" dialog button by making sure the billing manager is connected and has the
 * pro product details, then either reporting a failed purchase or launching the billing flow.
 * Every click logs "pro_buy_click" to analytics, whichever path it takes.
 */
package app.support;

import android.content.Context;
import android.content.DialogInterface;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.billing.BillingManager;

public final class BuyProClickListener implements DialogInterface.OnClickListener {

    public final BillingManager billingManager;
    public final Context context;

    public BuyProClickListener(BillingManager billingManager, Context context) {
        this.billingManager = billingManager;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reconnects when the manager's own flag says it is disconnected or when the client itself
        // is not ready, so either signal alone is enough.
        if(!billingManager.connected || !billingManager.billingClient.isReady()) billingManager.startConnection();
        // With no product details yet, a details query is started with the setup callback; once
        // details exist, the click only refreshes purchases.
        if(billingManager.proSkuDetails == null) billingManager.querySkuDetails(billingManager.setupCallback);
        else billingManager.refreshPurchases();
        // The field is read again, so this passes only if the query above filled it in before
        // returning.
        if (billingManager.proSkuDetails == null) {
            // Without the details the flow can't start: the purchase fails as the library reports it.
            BillingResult result = BillingResult.newBuilder().setDebugMessage("pro_upgrade details not loaded")
                    .setResponseCode(billingManager.billingClient.isReady() ? BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
                            : BillingClient.BillingResponseCode.SERVICE_DISCONNECTED).build();
            // The null purchase list goes to the manager's usual purchase result handler, so the
            // failure is handled the same way as any other.
            billingManager.onPurchasesUpdated(result, null);
            FirebaseAnalytics.getInstance(context).logEvent("pro_buy_click", null);
            return;
        }
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(billingManager.proSkuDetails);
        builder.setSkuDetails(skuDetailsList.get(0));
        BillingFlowParams flowParams = builder.build();
        // launchBillingFlow needs an Activity, so the manager's activity is used here rather than
        // the listener's context.
        billingManager.billingClient.launchBillingFlow(billingManager.activity, flowParams);
        FirebaseAnalytics.getInstance(context).logEvent("pro_buy_click", null);
    }
}
