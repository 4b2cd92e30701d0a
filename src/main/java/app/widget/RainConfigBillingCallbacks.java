/*
 * Purchase listener for the rain widget configure screen. An acknowledged purchase shows the
 * thank-you dialog, a failed one shows a short snackbar on the activity's root view, and a
 * consumed token is ignored.
 */
package app.widget;

import com.android.billingclient.api.BillingResult;
import com.google.android.material.snackbar.Snackbar;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetRainConfigureActivity;

import app.billing.BillingManager;
import app.support.ThankYouDialogs;

public class RainConfigBillingCallbacks implements BillingManager.PurchaseListener {

    /**
     * Supplies the dialog context, the snackbar anchor view and the error string.
     */
    public final ClymaWidgetRainConfigureActivity activity;

    public RainConfigBillingCallbacks(ClymaWidgetRainConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAcknowledged() {
        ThankYouDialogs.showThankYouDialog(activity);
    }

    @Override
    public void onError(BillingResult error) {
        // The snackbar text is the purchase-failed string followed by the result's two fields, separated by a
        // space.
        Snackbar.make(activity.root, activity.getString(R.string.error_purchase_failed) + error.getDebugMessage() + " " + error.getResponseCode(), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The token is not used, and consuming needs no feedback on this screen.
     */
    @Override
    public void onConsumed(String purchaseToken) {

    }
}
