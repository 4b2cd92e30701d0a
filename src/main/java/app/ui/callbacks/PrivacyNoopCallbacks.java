/*
 * Empty setup callback for the privacy screen. Both setup success and failure are ignored, so
 * billing setup there changes nothing on screen.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.activities.PrivacyActivity;

import app.billing.BillingManager;

// The privacy screen shows no product, so the product query result needs no handling there.
public final class PrivacyNoopCallbacks implements BillingManager.SetupCallback {
    public final PrivacyActivity activity;

    public PrivacyNoopCallbacks(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
