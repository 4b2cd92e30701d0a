/*
 * Gathers API keys into a shared map as each read completes and, once the map holds three entries,
 * starts one weather request for the coordinates on the worker executor. The response goes to a
 * WeatherResponseHandler wrapping the refresh listener, and a failed key read is reported to that
 * listener at most once.
 */
package app.weather.repository;

import java.util.Map;

import app.support.AppExecutors;
import app.support.WeatherResources;
import app.weather.model.Coordinates;

import okhttp3.ResponseBody;
import retrofit2.Call;

public final class ApiKeyCollector implements WeatherRepository.ApiCallback {
    public final Map apiKeys;
    public final Coordinates coordinates;
    public final WeatherRepository.RefreshCallback listener;
    public final WeatherRepository repository;
    /**
     * Set by the first onReadFailed so later failures stay silent; guarded by this object's lock.
     */
    public boolean readFailed;

    public ApiKeyCollector(WeatherRepository repository, Map map, Coordinates coordinates, WeatherRepository.RefreshCallback listener) {
        this.repository = repository;
        this.apiKeys = map;
        this.coordinates = coordinates;
        this.listener = listener;
    }

    /** A key read that failed: the request can't be made, so the caller hears of the failure, once. */
    public final synchronized void onReadFailed() {
        if (!readFailed) {
            readFailed = true;
            listener.onFailure();
        }
    }

    @Override
    public final void onApiKeyReceived(String keyName, String apiKey) {
        apiKeys.put(keyName, apiKey);

        // Checked after every put; a repeated key name replaces its value without growing the map.
        if (apiKeys.entrySet().size() == 3) {
            String apiDarkSky = (String) apiKeys.get("api_darksky");
            String apiOwm = (String) apiKeys.get("api_owm");
            String apiWb = (String) apiKeys.get("api_wb");

            Call<ResponseBody> call;
            // Language is the device locale's code when supportedLanguages lists it, else "en": a
            // listed "de" passes through, an unlisted code becomes "en".
            call=repository.weatherApi.fetchWeather(coordinates.latitude, coordinates.longitude, "YOUR_API_KEY",WeatherResources.supportedLanguages.contains(repository.context.getResources().getConfiguration().locale.getLanguage()) ? repository.context.getResources().getConfiguration().locale.getLanguage() : "en");

            WeatherResponseHandler handler = new WeatherResponseHandler(repository, listener);
            AppExecutors.getInstance().workerExecutor.execute(new ApiCallTask(repository, call, handler));
        }
    }
}
