/*
 * Setup callback for the configure screen that takes the activity but keeps no reference to it;
 * setup success and failure both do nothing.
 */
package app.widget;

import com.mirazo.weatheraverager.widget.ClymaWidgetConfigureActivity;

import app.billing.BillingManager;

public class EmptyConfigListener implements BillingManager.SetupCallback {

    public EmptyConfigListener(ClymaWidgetConfigureActivity activity) {
    }

    @Override // app.billing.BillingManager.SetupCallback
    public void onSuccess() {
    }

    @Override // app.billing.BillingManager.SetupCallback
    public void onFailure() {
    }
}
