/*
 * Delayed stop for the widget service. If a load is still running when it fires, it logs the
 * timeout, broadcasts the widget intent and stops the foreground service; otherwise it does
 * nothing.
 */
package app.widget;

import com.mirazo.weatheraverager.utils.AppUtils;
import com.mirazo.weatheraverager.widget.ClymaWidgetService;

public final class StopServiceRunnable implements Runnable {
    public final ClymaWidgetService service;

    @Override
    public final void run() {
        if (service.loading) {
            AppUtils.logWidgetNetwork(service.getApplicationContext(), "5 seconds up, stopping...");
            service.sendBroadcast(service.widgetIntent);
            service.stopForeground(true);
            service.stopSelf();
        }
    }

    public StopServiceRunnable(ClymaWidgetService service) {
        this.service = service;
    }
}
