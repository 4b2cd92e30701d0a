package app.weather.worker;

import android.os.Handler;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.mirazo.weatheraverager.service.ClymaLocationWorker;

import app.weather.repository.WeatherRepository;

/**
 * The location data callback.
 */
public class LocationOnceCallback extends LocationCallback {

    /** The ClymaLocationWorker instance. */
    public final ClymaLocationWorker worker;

    /** The Id of the requesting weather location. */
    public final int itemId;

    /** The callback to be triggered once location is obtained. */
    public final WeatherRepository.WeatherCallback callback;

    /** The Handler instance used in processing the request. */
    public final Handler handler;

    /**
     * Instantiates a new Location once callback.
     *
     * @param worker the worker
     * @param itemId the item id
     * @param callback the callback
     * @param handler the handler
     */
    public LocationOnceCallback(ClymaLocationWorker worker, int itemId,
                                WeatherRepository.WeatherCallback callback, Handler handler) {
        this.worker = worker;
        this.itemId = itemId;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult != null) {
            worker.retryCount = 0;
            worker.requestWeatherForLocation(locationResult.getLastLocation(), itemId, callback);
            // Only one location is needed: stop updates and cancel the pending timeout
            worker.locationClient.removeLocationUpdates(this);
            handler.removeCallbacksAndMessages(null);
        }
    }
}
