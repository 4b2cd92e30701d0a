package app.weather.worker;

import androidx.work.ListenableWorker;

import com.mirazo.weatheraverager.service.ClymaAutoRefreshWorker;

import app.weather.model.Coordinates;
import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

/**
 * The worker task responsible for retrieving updated weather data for all the saved weather items
 * with the exception of the item that was the source of the update initiation, if any.
 */
public final class RefreshAlertsTask implements Runnable {

    /** The ClymaAutoRefreshWorker instance. */
    public final ClymaAutoRefreshWorker worker;

    /** The Id of the item that trigger change. */
    public final int excludeId;

    /** The callback to be triggered upon completion. */
    public final WeatherRepository.WeatherCallback callback;

    /**
     * Instantiates a new RefreshAlertsTask.
     *
     * @param worker the worker
     * @param excludeId the exclude id
     * @param callback the callback
     */
    public RefreshAlertsTask(ClymaAutoRefreshWorker worker, int excludeId,
                             WeatherRepository.WeatherCallback callback) {
        this.worker = worker;
        this.excludeId = excludeId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Sets the number of callbacks the completion check waits for before any refresh starts.
        int count = worker.totalCount = worker.repository.getAllWeathers().size();
        // An id of -1 means nothing is excluded; any other value is assumed present once and taken
        // off the expected count.
        if (excludeId != -1) {
            worker.totalCount = count - 1;
        }
        // The list is fetched again here, so a change between the two reads can make the count
        // disagree with the refreshes actually started.
        for (Weather weather : worker.repository.getAllWeathers()) {
            int id = weather.getItemIdUi();
            if (id != excludeId) {
                Coordinates coordinates = weather.getCoordinates();
                String cityName = weather.getCityName();
                String countryName = weather.getCountryName();
                worker.repository.reloadWeather(id, coordinates, cityName, countryName, callback);
            }
        }
        // Nothing to refresh (no saved place but the excluded one): the work is done.
        if (worker.totalCount == 0) {
            ((AutoRefreshCallback) callback).completer.set(ListenableWorker.Result.success());
        }
    }
}
