/*
 * Starts a purchase when the user confirms the purchase dialog. It logs an event named after the
 * SKU in slot 0 of the one-element array and reconnects the billing client if it is disconnected
 * or not ready. It then launches the billing flow for that SKU from the billing manager's
 * activity. Slot 0 is read only at click time, so whatever was written there earlier, as
 * SkuSelectListener does, is what gets bought.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

import java.util.ArrayList;

import app.billing.BillingManager;

public final class PurchaseDialogListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final SkuDetails[] skuHolder;
    public final BillingManager billingManager;

    public PurchaseDialogListener(SettingsFragment settingsFragment, SkuDetails[] skuDetailsArr, BillingManager billingManager) {
        this.fragment = settingsFragment;
        this.skuHolder = skuDetailsArr;
        this.billingManager = billingManager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Fragment fragment = this.fragment;
        SkuDetails[] skuDetailsArr = this.skuHolder;
        BillingManager billingManager = this.billingManager;
        // The event name is buy_ followed by the SKU id, and slot 0 must be non-null by now or
        // this line throws NullPointerException.
        FirebaseAnalytics.getInstance(fragment.getActivity()).logEvent(new StringBuilder("buy_").append(skuDetailsArr[0].getSku()).toString(), null);
        SkuDetails skuDetails = skuDetailsArr[0];
        // Reconnect to the billing service if needed before launching the purchase flow
        if (!billingManager.connected || !billingManager.billingClient.isReady()) {
            billingManager.startConnection();
        }
        // Only the single chosen SkuDetails is placed in the flow parameters.
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        ArrayList<SkuDetails> arrayList = new ArrayList<>();
        arrayList.add(skuDetails);
        builder.setSkuDetails(arrayList.get(0));
        billingManager.billingClient.launchBillingFlow(billingManager.activity, builder.build());
    }
}
