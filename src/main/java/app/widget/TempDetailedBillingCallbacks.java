package app.widget;

import com.android.billingclient.api.BillingResult;
import com.google.android.material.snackbar.Snackbar;
import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailedConfigureActivity;

import app.billing.BillingManager;
import app.support.ThankYouDialogs;

/**
 * Billing results for the detailed temperature configure screen.
 */
public class TempDetailedBillingCallbacks implements BillingManager.PurchaseListener {

    public final ClymaWidgetTempDetailedConfigureActivity activity;

    public TempDetailedBillingCallbacks(ClymaWidgetTempDetailedConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAcknowledged() {
        ThankYouDialogs.showThankYouDialog(activity);
    }

    @Override
    public void onError(BillingResult error) {
        // The snackbar text is that literal followed by the result's two fields, separated by a
        // space.
        Snackbar.l(activity.root, "2131951730" + error.b + " " + error.a, Snackbar.LENGTH_SHORT).m();
    }

    @Override
    public void onConsumed(String purchaseToken) {

    }
}
