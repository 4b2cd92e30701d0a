/*
 * Reacts to the outcome of a purchase started from the widget configure screen. An acknowledged
 * purchase opens the thank-you dialog, a billing error shows a short snackbar on the activity's
 * root view, and a consumed purchase is ignored.
 */
package app.widget;

import com.android.billingclient.api.BillingResult;
import com.google.android.material.snackbar.Snackbar;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetConfigureActivity;

import app.billing.BillingManager;
import app.support.ThankYouDialogs;

public class BillingConfigureListener implements BillingManager.PurchaseListener {

    /**
     * Activity whose root view, strings and dialogs the callbacks use.
     */
    public final ClymaWidgetConfigureActivity activity;

    public BillingConfigureListener(ClymaWidgetConfigureActivity activity) {
        this.activity = activity;
    }

    @Override // app.billing.BillingManager.PurchaseListener
    public void onAcknowledged() {
        ThankYouDialogs.showThankYouDialog(this.activity);
    }

    /**
     * The purchase token is not used, and nothing is shown to the user.
     */
    @Override // app.billing.BillingManager.PurchaseListener
    public void onConsumed(String purchaseToken) {
    }

    @Override // app.billing.BillingManager.PurchaseListener
    public void onError(BillingResult billingResult) {
        // The message carries the billing debug text and response code.
        Snackbar.make(this.activity.root, this.activity.getString(R.string.error_purchase_failed) + billingResult.getDebugMessage() + " " + billingResult.getResponseCode(), Snackbar.LENGTH_SHORT).show();
    }
}
