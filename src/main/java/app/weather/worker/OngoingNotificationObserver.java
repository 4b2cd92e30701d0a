/*
 * Keeps the service's ongoing notification in step with stored weather. Each time the observed
 * list changes, the entry whose UI item id matches the service's item is built into a notification
 * and posted.
 */
package app.weather.worker;

import android.app.NotificationManager;
import android.content.Context;

import com.mirazo.weatheraverager.service.ClymaNotificationService;

import androidx.lifecycle.Observer;

import java.util.List;

import app.weather.model.Weather;

/**
 * The notification service observer.
 */
public final class OngoingNotificationObserver implements Observer<List<Weather>> {

    /** The Notification service reference. */
    public final ClymaNotificationService service;

    /**
     * Instantiates a new ongoing notification observer.
     *
     * @param service the service
     */
    public OngoingNotificationObserver(ClymaNotificationService service) {
        this.service = service;
    }

    @Override
    public final void onChanged(List<Weather> weathers) {
        for (Weather weather : weathers) {
            // Entries for other items are skipped; when no entry matches, nothing is posted.
            if (weather.getItemIdUi() == service.itemId) {
                NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    // Reusing one notification id replaces the existing notification instead of
                    // adding a new one. The built notification is also kept in the service's
                    // cached field.
                    notificationManager.notify(20001, service.cachedNotification = service.buildNotification(service.itemId, weather));
                }
            }
        }
    }
}
