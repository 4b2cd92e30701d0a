/*
 * Purchase callbacks for the about screen: an error is logged and shown as a short snackbar, a
 * consumed purchase gets a confirmation snackbar, and acknowledgement does nothing.
 */
package app.ui.callbacks;

import com.android.billingclient.api.BillingResult;
import com.google.android.material.snackbar.Snackbar;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.AboutActivity;

import app.billing.BillingManager;
import app.util.TypeConverters;

// Reports the results of the about screen's purchase calls (the debug consume) on its root view.
public final class AboutBillingListener implements BillingManager.PurchaseListener {
    public final AboutActivity activity;

    public AboutBillingListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(BillingResult billingResult) {
        // The log joins the failure string directly to the debug message, then adds a space and
        // the code, so debug text X with code 7 ends in "X 7".
        TypeConverters.log(activity, activity.getString(R.string.error_purchase_failed) + billingResult.getDebugMessage() + " " + billingResult.getResponseCode());
        Snackbar.make(activity.root, R.string.error_purchase_failed_try_again, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onAcknowledged() {
    }

    @Override
    public void onConsumed(String token) {
        // The token is not used, so only the fact of consumption is shown.
        Snackbar.make(activity.root, R.string.msg_purchase_consumed, Snackbar.LENGTH_SHORT).show();
    }
}
