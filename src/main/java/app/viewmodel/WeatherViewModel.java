package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.mirazo.weatheraverager.service.ClymaAutoRefreshWorker;
import com.mirazo.weatheraverager.service.ClymaLocationWorker;

import h.g0.o_2;
import h.g0.t_2;
import h.g0.w.l_2;
import h.r.q_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.weather.model.Coordinates;
import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

/**
 * This keeps the location list, the selection state and the WorkManager auto-refresh scheduling.
 */
public class WeatherViewModel extends h.r.a {

    public LiveData<List<Weather>> locations;
    /**
     * -1 means nothing is selected. selectLocation never stores -1.
     */
    public q_2<Integer> selectedLocationId = new q_2<>(-1);
    public q_2<Integer> pendingLocationId = new q_2<>(-1);
    /**
     * -1 means no interval has been set, and scheduling then falls back to 120 minutes.
     */
    public int refreshIntervalMinutes = -1;
    public boolean autoRefreshEnabled;
    public q_2<Boolean> loading = new q_2<>(false);
    public LiveData<Integer> selectedWeather;
    public WeatherRepository weatherRepository;
    public int locationId = -1;

    public WeatherViewModel(Application app) {
        super(app);
        weatherRepository = WeatherRepository.getInstance(a_4.getApplicationContext(), true);
        locations = weatherRepository.getWeathersLiveData();
        selectedWeather = weatherRepository.refreshTrigger;
    }

    public void addWeather(Coordinates coordinates, int itemId, String city, String country, WeatherRepository.WeatherCallback callback) {
        // This message is built but never used.
        String message = getClass().getName() + ": adding weather for " + coordinates;
        weatherRepository.loadWeather(coordinates, itemId, city, country, callback);
    }

    public Weather getSelectedLocation() {
        // This returns null when the list is empty, when nothing is selected, or when no item id
        // matches.
        if(!k.e.b.c.c.a.J(locations.d())) {
            for(Weather weather : locations.d()) {
                // Integer is compared with int here, so the value is unboxed. A null selection
                // value would throw.
                if(weather.getItemIdUi() == selectedLocationId.d() && selectedLocationId.d() != -1) {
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
     * Every location except the given id is reloaded without a callback.
     */
    public void refreshOtherLocations(int exclusiveLocationId) {
        if(locations.d() != null) {
            for(Weather weather : locations.d()) {
                if(weather.getItemIdUi() != exclusiveLocationId) refreshWeather(weather.getItemIdUi(), weather.getCoordinates(), weather.getCityName(), weather.getCountryName());
            }
        }
    }

    public void selectLocation(int id) {
        // Reselecting the same id does not re-emit, which avoids redundant observer updates.
        if (id != selectedLocationId.d() && id != -1) {
            selectedLocationId.h(id);
        }
    }

    /**
     * This replaces all "auto" work. Everything tagged "auto" is cancelled first, so repeated
     * calls never stack duplicate periodic jobs.
     */
    public void scheduleAutoRefresh(boolean enabled, int id) {
        autoRefreshEnabled = enabled;
        locationId = id;
        l_2.c(a_4.getApplicationContext()).b("auto");
        // Pruning finished work keeps cancelled entries from piling up.
        l_2.c(a_4.getApplicationContext()).f();
        if(autoRefreshEnabled) {
            int interval = refreshIntervalMinutes == -1 ? 120 : refreshIntervalMinutes;
            // With no list loaded, nothing is scheduled even when auto refresh is enabled. Note
            // that the "auto" work above has already been cancelled.
            if(locations.d() != null) {
                // every request is tagged "auto" so the cancel above removes it again
                t_2.a autoRefreshBuilder = new o_2.a(ClymaAutoRefreshWorker.class, interval, TimeUnit.MINUTES);
                autoRefreshBuilder.c.add("auto");
                autoRefreshBuilder = (o_2.a) autoRefreshBuilder.e(interval, TimeUnit.MINUTES);
                h.g0.e autoRefreshInput = new h.g0.e(Collections.singletonMap("locationId", id));
                h.g0.e.d(autoRefreshInput);
                autoRefreshBuilder.b.e_3 = autoRefreshInput;
                o_2 autoRefresh = (o_2) autoRefreshBuilder.b();
                l_2.c(a_4.getApplicationContext()).a(autoRefresh);
                for(Weather weather : locations.d()) {
                    // Only the chosen location gets a per-location worker, and -1 never matches.
                    if (weather.getItemIdUi() == id && id != -1) {
                        t_2.a locationRefreshBuilder = new o_2.a(ClymaLocationWorker.class, interval, TimeUnit.MINUTES);
                        locationRefreshBuilder.c.add("auto");
                        locationRefreshBuilder = (o_2.a) locationRefreshBuilder.e(interval, TimeUnit.MINUTES);
                        h.g0.e locationInput = new h.g0.e(new HashMap<String, Object>(4) {{
                            put("itemId", id);
                            // Coordinates are serialised because work input data only holds
                            // primitive types and strings.
                            put("coordinates", k.e.b.d.a.H(weather.getCoordinates()));
                            put("city", weather.getCityName());
                            put("country", weather.getCountryName());
                        }});
                        h.g0.e.d(locationInput);
                        locationRefreshBuilder.b.e_3 = locationInput;
                        o_2 autoRefresh2 = (o_2) locationRefreshBuilder.b();
                        l_2.c(a_4.getApplicationContext()).a(autoRefresh2);
                    }
                }
            }
        }
    }
}
