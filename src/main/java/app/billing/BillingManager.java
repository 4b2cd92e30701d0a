/*
 * Runs in-app billing for one activity: a pro upgrade that is acknowledged and donations that are
 * consumed. The constructor connects at once, and a good setup queries SKU details. That callback
 * calls refreshPurchases, which reads owned purchases on the I/O executor. Those purchases, and
 * the ones passed to onPurchasesUpdated, go to acknowledgePurchase or consumePurchase, and results
 * reach the UI thread as small Runnable tasks. The connected and proUpgraded fields are shared
 * with those tasks and are written from billing callbacks and the I/O thread.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.support.AppExecutors;
import app.util.TypeConverters;

public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Only the first SKU of each purchase is read. A verified pro_upgrade goes to
     * acknowledgePurchase, a verified donation SKU is consumed, and any other SKU is ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int responseCode = result.getResponseCode();
        // response codes: 0 OK, 1 user cancelled, 7 item already owned
        if (responseCode == 7 && purchases == null) {
            // Already owned comes without the purchases: they are read again, pro is not cleared.
            refreshPurchases();
            return;
        }
        // && binds before ||, so this branch takes any code except 0 or 7, or a null list; code 0
        // with a null list counts as an error.
        if (responseCode != 0 && responseCode != 7 || purchases == null) {
            // A cancel (code 1) is silent and keeps proUpgraded; any other error posts
            // BillingErrorTask and clears proUpgraded.
            if (responseCode != 1) {
                activity.runOnUiThread(new BillingErrorTask(this, result));
                TypeConverters.log(activity, "onPurchasesUpdated: error: " + result.getDebugMessage() + " " + result.getResponseCode());
                proUpgraded = false;
            }
        } else {
            for (Purchase p : purchases) {
                // test SKUs are not checked against the signing key
                if (!p.getSkus().get(0).startsWith("android.test.")) {
                    String signedData = p.getOriginalJson();
                    String signature = p.getSignature();
                    boolean sigVerified;
                    try {
                        sigVerified = TypeConverters.verifyPurchase("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmSUIp7jSQTBsJmEKJySbwA0sU+5Gqt5Xnr+0/9WOZqkOcnnuLKzsNDrgQ0vrrSySWBocAnSaA23uuDikAmp4sEPEt/1hI34/Dfdmy+/wF7rA5m7JGKZ70hwxthPnM4+L4m1ky81bJOkfmZkJY2175T4WWsBw4yr1332UDWWjjMulroLFFZIlQ2TIzYnYGmr7/2mFpZzvN/lRjCUmpgEwFbABLzRsq5jbC2Rqf/rPuN1flXJEcbFxnUxWAcdRiXz3ixTOhXxfl5ITekMjKoS091LjTsw/J4spkpmQL/cPx2Te7CgobxjC3/pJPoltTvk1+ZxeNNncNvmVdAME8YJHtwIDAQAB",
                                signedData, signature);
                    } catch (IOException e) {
                        TypeConverters.logDebug(activity, "verifySignature: Error verifying purchase");
                        Log.e("clyma.main", "verifySignature: Error verifying purchase");
                        sigVerified = false;
                    }
                    // A purchase with a bad signature, or whose check threw, is skipped untouched.
                    if (!sigVerified) {
                        continue;
                    }
                }
                if (p.getSkus().get(0).equals("pro_upgrade")) {
                    acknowledgePurchase(p);
                    continue;
                }
                if (p.getSkus().get(0).startsWith("donation")) {
                    consumePurchase(p);
                }
            }
        }
    }

    /**
     * An empty argument falls back to the token QueryPurchasesTask saved under pt; if that is
     * missing too, nothing is sent and no state changes.
     */
    public void consumeSavedToken(String token) {
        if (TextUtils.isEmpty(token)) {
            token = PreferenceManager.getDefaultSharedPreferences(activity).getString("pt", null);
        }
        if (!TextUtils.isEmpty(token)) {
            ConsumeParams.Builder builder = ConsumeParams.newBuilder();
            builder.setPurchaseToken(token);
            ConsumeParams consumeParams = builder.build();
            billingClient.consumeAsync(consumeParams, new ConsumeLogListener(this, token));
            // Cleared when the request is sent; ConsumeLogListener only logs the result.
            proUpgraded = false;
            activity.runOnUiThread(new DisconnectRefreshTask(this));
        }
    }

    public List<String> skus = Collections.singletonList("pro_upgrade");
    public BillingClient billingClient;
    public Activity activity;
    public PurchaseListener purchaseListener;
    public final SetupCallback setupCallback;
    public UpdateListener updateListener;
    public SkuDetails proSkuDetails;
    /**
     * False until setup succeeds and again after a disconnect; while it is false, refreshPurchases
     * reconnects instead of querying.
     */
    public boolean connected;
    /**
     * Set true on acknowledging or finding an acknowledged pro purchase, and false on purchase
     * errors and when a pro token is consumed.
     */
    public boolean proUpgraded;

    public BillingManager(Activity activity, PurchaseListener purchaseListener, SetupCallback setupCallback, UpdateListener updateListener) {
        this.activity = activity;
        this.purchaseListener = purchaseListener;
        this.setupCallback = setupCallback;
        this.updateListener = updateListener;
        // Pending purchases are enabled and this manager receives the purchase updates.
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();
        startConnection();
    }

    /**
     * On success ConsumeCallback posts ConsumedRefreshTask; a failure reports nothing.
     */
    public final void consumePurchase(Purchase purchase) {
        ConsumeParams.Builder builder = ConsumeParams.newBuilder();
        builder.setPurchaseToken(purchase.getPurchaseToken());
        ConsumeParams consumeParams = builder.build();
        billingClient.consumeAsync(consumeParams, new ConsumeCallback(this, purchase));
    }

    /**
     * A purchased, unacknowledged purchase is acknowledged, an unspecified one (0) has its token
     * consumed through consumeSavedToken, and a pending or already acknowledged one does nothing.
     */
    public final void acknowledgePurchase(Purchase purchase) {
        // purchase states: 0 unspecified, 1 purchased, 2 pending
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                // A null token aborts before any request is sent.
                if (purchase.getPurchaseToken() == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                builder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams params = builder.build();
                // The no-op listener drops the result, so proUpgraded is set when the request is
                // sent, whatever the outcome.
                billingClient.acknowledgePurchase(params, NoOpAcknowledgeListener.NOOP);
                proUpgraded = true;
                activity.runOnUiThread(new AcknowledgeRefreshTask(this));
            }
        } else if (purchase.getPurchaseState() != 2 && purchase.getPurchaseState() == 0) {
            consumeSavedToken(purchase.getPurchaseToken());
        }
    }

    public final void querySkuDetails(SetupCallback callback) {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        List<String> skuList = skus;
        builder.setSkusList(new ArrayList<>(skuList));
        builder.setType("inapp");
        billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsCallback(this, callback));
    }

    /**
     * When disconnected this only connects; the query then follows through setup, SKU details and
     * SkuDetailsCallback, and only if pro_upgrade details come back.
     */
    public void refreshPurchases() {
        if (!connected) {
            startConnection();
        } else {
            AppExecutors.getInstance().ioExecutor.execute(new QueryPurchasesTask(this));
        }
    }

    /**
     * A setup code other than 0 leaves connected unchanged and queries nothing. Disconnects are
     * not retried here; the next refreshPurchases reconnects.
     */
    public final void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    // Set before querySkuDetails so the refreshPurchases reached from
                    // SkuDetailsCallback queries instead of reconnecting.
                    connected = true;
                    querySkuDetails(setupCallback);
                    TypeConverters.logDebug(activity, "onBillingSetupFinished: connection started");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
                TypeConverters.logDebug(activity, "onBillingServiceDisconnected: disconnected");
            }
        });
    }

    /**
     * Marker for the component that receives the donation SKU details.
     */
    public interface DonationListener {
    }

    /**
     * Each method runs on the UI thread from a task: onError from BillingErrorTask, onAcknowledged
     * from AcknowledgeRefreshTask, and onConsumed from ConsumedRefreshTask with the first SKU.
     */
    public interface PurchaseListener {
        void onError(BillingResult billingResult);

        void onAcknowledged();

        void onConsumed(String token);
    }

    /**
     * Listener that is told when the purchase state was updated or queried.
     */
    public interface UpdateListener {
        /**
         * Called on the UI thread by every refresh task, after any PurchaseListener call in the
         * same task.
         */
        void onUpdated();
    }

    /**
     * Listener that is told whether the SKU details query succeeded.
     */
    public interface SetupCallback {
        /**
         * Posted on the UI thread once per SKU in a successful result; onFailure is posted on a
         * non-zero code.
         */
        void onSuccess();

        void onFailure();
    }
}
