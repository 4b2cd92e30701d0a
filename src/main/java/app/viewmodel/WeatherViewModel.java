/*
 * Shares the saved weather locations between screens and keeps track of which one is selected or
 * pending, with -1 meaning none. It gets data and refresh signals from the WeatherRepository
 * singleton and passes loads, reloads and deletes on to it. It also manages the periodic
 * WorkManager jobs for background refresh, all tagged "auto" so each reschedule replaces the
 * previous set.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Data;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.common.util.CollectionUtils;
import com.mirazo.weatheraverager.service.ClymaAutoRefreshWorker;
import com.mirazo.weatheraverager.service.ClymaLocationWorker;
import com.mirazo.weatheraverager.utils.AppUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.weather.model.Coordinates;
import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

public class WeatherViewModel extends AndroidViewModel {

    public LiveData<List<Weather>> locations;
    public MutableLiveData<Integer> selectedLocationId = new MutableLiveData<>(-1);
    public MutableLiveData<Integer> pendingLocationId = new MutableLiveData<>(-1);
    /**
     * -1 means no interval was chosen, and scheduling then falls back to 120 minutes.
     */
    public int refreshIntervalMinutes = -1;
    public boolean autoRefreshEnabled;
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public LiveData<Integer> refreshTrigger;
    public WeatherRepository weatherRepository;
    /**
     * The id passed to the last scheduleAutoRefresh call, stored even when auto refresh is off.
     */
    public int locationId = -1;

    public WeatherViewModel(Application app) {
        super(app);
        weatherRepository = WeatherRepository.getInstance(getApplication().getApplicationContext(), true);
        locations = weatherRepository.getWeathersLiveData();
        refreshTrigger = weatherRepository.refreshTrigger;
    }

    public void addWeather(Coordinates coordinates, int itemId, String city, String country, WeatherRepository.WeatherCallback callback) {
        weatherRepository.loadWeather(coordinates, itemId, city, country, callback);
    }

    /**
     * Returns the first location whose UI item id equals the selected id; it gives null while the
     * list is null or empty, while nothing is selected (-1), or when no location matches.
     */
    public Weather getSelectedLocation() {
        if(!CollectionUtils.isEmpty(locations.getValue())) {
            for(Weather weather : locations.getValue()) {
                if(weather.getItemIdUi() == selectedLocationId.getValue() && selectedLocationId.getValue() != -1) {
                    return weather;
                }
            }
        }
        return null;
    }

    public void refreshWeather(int id, Coordinates coordinates, String city, String country) {
        weatherRepository.reloadWeather(id, coordinates, city, country, null);
    }

    /**
     * Reloads every saved location except the excluded one; passing -1 reloads all of them unless
     * a location has id -1.
     */
    public void refreshOtherLocations(int excludedLocationId) {
        if(locations.getValue() != null) {
            for(Weather weather : locations.getValue()) {
                if(weather.getItemIdUi() != excludedLocationId) refreshWeather(weather.getItemIdUi(), weather.getCoordinates(), weather.getCityName(), weather.getCountryName());
            }
        }
    }

    // Deletes a saved location (for example one found twice) from the database and its widgets.
    public void removeLocation(int id) {
        weatherRepository.deleteLocation(id);
    }

    /**
     * Ignores -1 and the id already selected; the change reaches observers later, because
     * postValue is asynchronous.
     */
    public void selectLocation(int id) {
        if (id != selectedLocationId.getValue() && id != -1) {
            selectedLocationId.postValue(id);
        }
    }

    /**
     * Cancels and prunes all "auto" work before anything else, so turning refresh off or calling
     * before the locations load leaves no scheduled refresh at all.
     */
    public void scheduleAutoRefresh(boolean enabled, int id) {
        autoRefreshEnabled = enabled;
        locationId = id;
        WorkManager.getInstance(getApplication().getApplicationContext()).cancelAllWorkByTag("auto");
        WorkManager.getInstance(getApplication().getApplicationContext()).pruneWork();
        if(autoRefreshEnabled) {
            int interval = refreshIntervalMinutes == -1 ? 120 : refreshIntervalMinutes;
            if(locations.getValue() != null) {
                // every request is tagged "auto" so the cancel above removes it again
                PeriodicWorkRequest.Builder autoRefreshBuilder = new PeriodicWorkRequest.Builder(ClymaAutoRefreshWorker.class, interval, TimeUnit.MINUTES);
                autoRefreshBuilder.addTag("auto");
                // The initial delay equals the period, so with the 120-minute default the first
                // run comes 120 minutes after scheduling, then one comes every 120 minutes;
                // WorkManager raises periods under 15 minutes to 15.
                autoRefreshBuilder = autoRefreshBuilder.setInitialDelay(interval, TimeUnit.MINUTES);
                Data autoRefreshInput = new Data.Builder().putAll(Collections.singletonMap("locationId", id)).build();
                autoRefreshBuilder.setInputData(autoRefreshInput);
                PeriodicWorkRequest autoRefresh = autoRefreshBuilder.build();
                WorkManager.getInstance(getApplication().getApplicationContext()).enqueue(autoRefresh);
                // A matching location also gets a location worker that carries its id, coordinates
                // as a string, city and country. With id -1, or no matching location, only the
                // general auto-refresh worker is queued.
                for(Weather weather : locations.getValue()) {
                    if (weather.getItemIdUi() == id && id != -1) {
                        PeriodicWorkRequest.Builder locationRefreshBuilder = new PeriodicWorkRequest.Builder(ClymaLocationWorker.class, interval, TimeUnit.MINUTES);
                        locationRefreshBuilder.addTag("auto");
                        locationRefreshBuilder = locationRefreshBuilder.setInitialDelay(interval, TimeUnit.MINUTES);
                        Data locationInput = new Data(new HashMap<String, Object>(4) {{
                            put("itemId", id);
                            put("coordinates", AppUtils.coordinatesToString(weather.getCoordinates()));
                            put("city", weather.getCityName());
                            put("country", weather.getCountryName());
                        }});
                        locationRefreshBuilder.setInputData(locationInput);
                        PeriodicWorkRequest locationRefresh = locationRefreshBuilder.build();
                        WorkManager.getInstance(getApplication().getApplicationContext()).enqueue(locationRefresh);
                    }
                }
            }
        }
    }
}
