/*
 * Billing update listener that takes no action when an update arrives; it holds no state, so a
 * single shared INSTANCE is used.
 */
package app.widget;

import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailedConfigureActivity;

import app.billing.BillingManager;

public final class EmptyFinishListener implements BillingManager.UpdateListener {
    public static final EmptyFinishListener INSTANCE = new EmptyFinishListener();

    @Override
    public final void onUpdated() {
        int defaultId = ClymaWidgetTempDetailedConfigureActivity.defaultId;
    }
}
