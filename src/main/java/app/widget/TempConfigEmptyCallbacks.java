/*
 * Billing setup callback for the temperature configure screen that ignores both setup success and
 * failure; the activity passed in is not kept.
 */
package app.widget;

import com.mirazo.weatheraverager.widget.ClymaWidgetTempConfigureActivity;

import app.billing.BillingManager;

public class TempConfigEmptyCallbacks implements BillingManager.SetupCallback {

    public TempConfigEmptyCallbacks(
            ClymaWidgetTempConfigureActivity activity
    ) {
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }
}
