package app.widget;

import app.billing.BillingManager;
import com.mirazo.weatheraverager.widget.ClymaWidgetRainConfigureActivity;

/**
 * Billing update listener for the rain widget configuration; does no work on update.
 */
public final class RainConfigDefaultsListener implements BillingManager.UpdateListener {

    /** Stateless singleton. */
    public static final RainConfigDefaultsListener instance = new RainConfigDefaultsListener();

    @Override
    public void onUpdated() {
        // The default id is read but not used, so a billing update changes nothing.
        int widgetId = ClymaWidgetRainConfigureActivity.DEFAULT_ID;
    }
}
