/*
 * Reads owned in-app purchases off the UI thread and reconciles them with BillingManager state.
 * Each purchase with a valid signature is handled by its first SKU and state. A purchased
 * pro_upgrade has its token saved under pt and is marked owned or acknowledged, an unspecified one
 * goes to acknowledgePurchase, and donations are consumed. InitialRefreshTask is posted to the UI
 * thread at the end, even for a null list.
 */
package app.billing;

import android.util.Log;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.util.List;

import app.util.TypeConverters;

public final class QueryPurchasesTask implements Runnable {
    public final BillingManager owner;

    public QueryPurchasesTask(BillingManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A blocking call, which is why refreshPurchases runs this task on the I/O executor.
        List<Purchase> purchases = owner.billingClient.queryPurchases("inapp").getPurchasesList();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                Log.i("clyma.main",
                        "queryPurchases: " + purchase.getSkus().get(0) + ", " + purchase.getPurchaseState() + ", " + purchase.isAcknowledged());
                TypeConverters.logDebug(owner.activity,
                        "queryPurchases: " + purchase.getSkus().get(0) + ", " + purchase.getPurchaseState() + ", " + purchase.isAcknowledged());
                if (!hasValidSignature(purchase)) {
                    continue;
                }
                // purchase state 1: purchased
                if (purchase.getSkus().get(0).equals("pro_upgrade") && purchase.getPurchaseState() == 1) {
                    String token = purchase.getPurchaseToken();
                    // Saved for consumeSavedToken, which falls back to it when given no token.
                    PreferenceManager.getDefaultSharedPreferences(owner.activity).edit().putString("pt", token).apply();
                    if (purchase.isAcknowledged()) {
                        // An acknowledged purchase needs no request. Nothing here resets
                        // proUpgraded when no pro purchase is listed, so it keeps its earlier
                        // value.
                        owner.proUpgraded = true;
                        continue;
                    }
                    owner.acknowledgePurchase(purchase);
                    continue;
                }
                // purchase state 0: unspecified
                if (purchase.getSkus().get(0).equals("pro_upgrade") && purchase.getPurchaseState() == 0) {
                    // For state 0, acknowledgePurchase consumes a non-empty token, which clears
                    // proUpgraded.
                    owner.acknowledgePurchase(purchase);
                    continue;
                }
                // A pending pro_upgrade (state 2) reaches here and is ignored.
                if (purchase.getSkus().get(0).startsWith("donation")) {
                    owner.consumePurchase(purchase);
                }
            }
        }
        owner.activity.runOnUiThread(new InitialRefreshTask(owner));
    }

    /**
     * Test SKUs pass. Others are checked against the same key string onPurchasesUpdated uses, and
     * an IOException counts as invalid.
     */
    private boolean hasValidSignature(Purchase purchase) {
        // test SKUs are not checked against the signing key
        if (purchase.getSkus().get(0).startsWith("android.test.")) {
            return true;
        }
        try {
            return TypeConverters.verifyPurchase("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmSUIp7jSQTBsJmEKJySbwA0sU+5Gqt5Xnr+0/9WOZqkOcnnuLKzsNDrgQ0vrrSySWBocAnSaA23uuDikAmp4sEPEt/1hI34/Dfdmy+/wF7rA5m7JGKZ70hwxthPnM4+L4m1ky81bJOkfmZkJY2175T4WWsBw4yr1332UDWWjjMulroLFFZIlQ2TIzYnYGmr7/2mFpZzvN/lRjCUmpgEwFbABLzRsq5jbC2Rqf/rPuN1flXJEcbFxnUxWAcdRiXz3ixTOhXxfl5ITekMjKoS091LjTsw/J4spkpmQL/cPx2Te7CgobxjC3/pJPoltTvk1+ZxeNNncNvmVdAME8YJHtwIDAQAB",
                    purchase.getOriginalJson(), purchase.getSignature());
        } catch (IOException e) {
            TypeConverters.logDebug(owner.activity, "verifySignature: Error verifying purchase");
            Log.e("clyma.main", "verifySignature: Error verifying purchase");
            return false;
        }
    }
}
