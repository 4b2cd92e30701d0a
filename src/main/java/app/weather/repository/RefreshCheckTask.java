/*
 * Decides whether one item's stored weather is stale and either fetches new weather through a
 * RefreshWeatherCallback or, when fresh, stamps the UI time, broadcasts a reload and hands the
 * stored reading to the listener. Staleness is judged from the stored timestamp in seconds, a
 * per-item force flag and a refresh interval in minutes from Remote Config.
 */
package app.weather.repository;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import app.util.TypeConverters;
import app.weather.model.Coordinates;

public final class RefreshCheckTask implements Runnable {
    public final WeatherRepository.WeatherCallback listener;
    public final int itemId;
    public final Coordinates coordinates;
    public final String cityName;
    public final String countryName;
    public final WeatherRepository repository;

    public RefreshCheckTask(WeatherRepository repository, int itemId, Coordinates coordinates, String cityName, String countryName, WeatherRepository.WeatherCallback listener) {
        this.repository = repository;
        this.itemId = itemId;
        this.coordinates = coordinates;
        this.cityName = cityName;
        this.countryName = countryName;
        this.listener = listener;
    }

    @Override
    public final void run() {
        List timestampList = repository.weatherDao.getTimestamps(itemId);

        // No stored timestamp for the item forces a fetch.
        boolean doesNotExist = timestampList.isEmpty();

        boolean shouldRefresh = false;
        if (doesNotExist) {
            shouldRefresh = true;
        } else {
            // The first entry is the last update in epoch seconds, matching currentTimestamp
            // below; the cast needs the DAO to return Long values.
            long lastUpdateTimestamp = (long) timestampList.get(0);
            long currentTimestamp = System.currentTimeMillis() / 1000;

            if (repository.weatherDao.isForceRefresh(itemId)) {
                shouldRefresh = true;
                // The force flag is cleared right away so the next check falls back to the age
                // rule.
                repository.weatherDao.clearForceRefresh(itemId);
            } else {
                // secs elapsed
                long timeSinceLastUpdate = currentTimestamp - lastUpdateTimestamp;
                // Refresh interval in minutes comes from remote config
                if (timeSinceLastUpdate > TimeUnit.MINUTES.toSeconds(FirebaseRemoteConfig.getInstance().getLong("atm"))) {
                    // With atm = 30 the limit is 1800 s: 1799 or 1800 s since the update keeps the
                    // stored data, 1801 s refreshes; an unset key reads as 0, so any positive age
                    // refreshes.
                    shouldRefresh = true;
                }
            }
        }
        if (shouldRefresh) {
            repository.fetchWeather(coordinates, new RefreshWeatherCallback(repository, itemId, cityName, countryName, listener));
        } else {
            // Taken before the pause, so the stored UI time is slightly earlier than the actual
            // write.
            long timeOfUiUpdate = System.currentTimeMillis() / 1000;
            try {
                // Waits 150 to 300 ms, since the upper bound of nextInt is exclusive; an interrupt
                // just ends the wait early.
                Thread.sleep(ThreadLocalRandom.current().nextInt(150, 301));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            repository.weatherDao.updateUiTime(itemId, timeOfUiUpdate);

            TypeConverters.log(repository.context, "refreshWeather: Timestamp updated for " + itemId);
            repository.sendReloadBroadcast(itemId);
            // The stored reading is still fresh: the caller gets it as it stands.
            if (listener != null) {
                listener.onSuccess(repository.weatherDao.getWeather(itemId));
            }
        }
    }
}
