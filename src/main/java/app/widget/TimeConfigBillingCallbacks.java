/*
 * Purchase listener for the time widget configure screen. An acknowledged purchase shows the
 * thank-you dialog, and an error shows a short snackbar on the activity's root view. Consumption
 * is ignored.
 */
package app.widget;

import com.android.billingclient.api.BillingResult;
import com.google.android.material.snackbar.Snackbar;
import com.mirazo.weatheraverager.R;

import app.billing.BillingManager;
import app.support.ThankYouDialogs;

import com.mirazo.weatheraverager.widget.ClymaWidgetTimeConfigureActivity;

public class TimeConfigBillingCallbacks implements BillingManager.PurchaseListener {
    public final ClymaWidgetTimeConfigureActivity activity;
    public TimeConfigBillingCallbacks(ClymaWidgetTimeConfigureActivity act) {
        activity = act;
    }
    /**
     * The thank-you dialog is tied to acknowledgement, not to the purchase result itself.
     */
    @Override public void onAcknowledged() {
        ThankYouDialogs.showThankYouDialog(activity);
    }
    @Override public void onError(BillingResult result) {
        // The snackbar text joins the purchase-failed string, the debug message and the response code, with a space between
        // the last two.
        Snackbar.make(activity.root,
            activity.getString(R.string.error_purchase_failed)
                + result.getDebugMessage()
                + " "
                + result.getResponseCode(), Snackbar.LENGTH_SHORT).show();
    }
    /**
     * A consumed token needs no action on this screen.
     */
    @Override public void onConsumed(String purchaseToken) {}
}
