package app.weather.worker;

import android.app.NotificationManager;

import com.mirazo.weatheraverager.service.ClymaNotificationService;

import h.r.r_2;

import java.util.List;

import app.weather.model.Weather;

/**
 * The notification service observer.
 */
public final class AlertObserver implements r_2 {

    /** The Notification service reference. */
    public final ClymaNotificationService service;

    /**
     * Instantiates a new Alert observer.
     *
     * @param service the service
     */
    public AlertObserver(ClymaNotificationService service) {
        this.service = service;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        for (Weather weather : (List<Weather>) list) {
            if (weather.getId() == service.locationId) {
                NotificationManager notificationManager = (NotificationManager) service.getSystemService("notification");
                if (notificationManager != null) {
                    notificationManager.notify(20001, service.notification = service.buildNotification(service.locationId, weather));
                }
            }
        }
    }
}
