/*
 * Billing setup callback for the time widget configure screen; the constructor ignores its
 * activity and both outcomes do nothing.
 */
package app.widget;

import app.billing.BillingManager;

import com.mirazo.weatheraverager.widget.ClymaWidgetTimeConfigureActivity;

public class TimeConfigEmptyCallback implements BillingManager.SetupCallback {
    public TimeConfigEmptyCallback(ClymaWidgetTimeConfigureActivity activity) {}
    @Override public void onSuccess() {}
    @Override public void onFailure() {}
}
