package app.widget;

import com.mirazo.weatheraverager.widget.ClymaWidgetService;

/**
 * Stops the service when the wait runs out while it is still loading.
 */
public final class StopServiceRunnable implements Runnable {
    public final ClymaWidgetService service;

    @Override
    public final void run() {
        ClymaWidgetService clymaWidgetService = this.service;
        // A load that already finished keeps the service running.
        if (clymaWidgetService.loading) {
            com.mirazo.weatheraverager.utils.AppUtils.logWidgetNetwork(clymaWidgetService.getApplicationContext(), "5 seconds up, stopping...");
            // The broadcast lets the widget refresh before the service stops.
            clymaWidgetService.sendBroadcast(clymaWidgetService.widgetIntent);
            clymaWidgetService.stopForeground(true);
            clymaWidgetService.stopSelf();
        }
    }

    public StopServiceRunnable(ClymaWidgetService service) {
        this.service = service;
    }
}
