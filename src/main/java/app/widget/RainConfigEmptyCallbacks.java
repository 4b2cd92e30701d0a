/*
 * Billing setup callback for the rain configure screen that ignores both setup success and
 * failure; the activity passed in is not kept.
 */
package app.widget;

import com.mirazo.weatheraverager.widget.ClymaWidgetRainConfigureActivity;

import app.billing.BillingManager;

public class RainConfigEmptyCallbacks implements BillingManager.SetupCallback {

    public RainConfigEmptyCallbacks(
            ClymaWidgetRainConfigureActivity activity
    ) {
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }
}
