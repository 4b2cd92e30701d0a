/*
 * Asks the widget service's location client for the last known location. When that task succeeds,
 * a LocationReceivedListener handles the result on the main thread. That listener is built from
 * the same service, item id, coordinates and names, and the fields here only carry those values
 * from construction to run.
 */
package app.widget;

import com.google.android.gms.tasks.TaskExecutors;
import com.mirazo.weatheraverager.widget.ClymaWidgetService;

import app.weather.model.Coordinates;

public final class FetchLocationRunnable implements Runnable {
    public final ClymaWidgetService service;
    public final String locationName;
    public final int itemId;
    public final Coordinates coordinates;
    public final String countryName;

    @Override
    public final void run() {
        this.service.locationClient.getLastLocation().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new LocationReceivedListener(this.service, this.locationName, this.itemId, this.coordinates, this.countryName));
    }

    public FetchLocationRunnable(ClymaWidgetService service, String locationName, int itemId, Coordinates coordinates, String countryName) {
        this.service = service;
        this.locationName = locationName;
        this.itemId = itemId;
        this.coordinates = coordinates;
        this.countryName = countryName;
    }
}
