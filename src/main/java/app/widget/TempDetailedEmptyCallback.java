/*
 * Billing setup callback for the detailed temperature configure screen; the constructor ignores
 * its activity and both outcomes do nothing.
 */
package app.widget;

import app.billing.BillingManager;

import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailedConfigureActivity;

public class TempDetailedEmptyCallback implements BillingManager.SetupCallback {
    public TempDetailedEmptyCallback(ClymaWidgetTempDetailedConfigureActivity activity) {}
    @Override public void onSuccess() {}
    @Override public void onFailure() {}
}
