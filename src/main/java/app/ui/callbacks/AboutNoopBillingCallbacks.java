/*
 * Billing setup callback for the about screen in which success and failure are both ignored, and
 * the stored activity is not read here.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.activities.AboutActivity;

import app.billing.BillingManager;

// The about screen shows no product, so the product query result needs no handling there.
public final class AboutNoopBillingCallbacks implements BillingManager.SetupCallback {
    public final AboutActivity activity;

    public AboutNoopBillingCallbacks(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
