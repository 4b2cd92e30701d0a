/*
 * Runs one Retrofit call synchronously and reports the outcome to a response callback: the body on
 * success, or a failure notice followed by a null body.
 */
package app.weather.repository;

import androidx.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public final class ApiCallTask implements Runnable {

    public final WeatherRepository repository;
    public final Call call;
    public final WeatherRepository.ResponseCallback callback;

    public ApiCallTask(WeatherRepository repository, Call call, WeatherRepository.ResponseCallback callback) {
        this.repository = repository;
        this.call = call;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Response response = null;

        try {
            // Blocks the current thread until the server answers; an IOException leaves response
            // null and falls through to the failure branch.
            response = call.execute();

        } catch (IOException e) {
            e.printStackTrace();
            call.cancel();
        }

        // Covers both a transport error and a non-2xx status; the callback must be a
        // WeatherResponseHandler, since its listener is told of the failure before parseResponse
        // sees null.
        if (response == null || !response.isSuccessful()) {
            call.cancel();
            ((WeatherResponseHandler) callback).listener.onFailure();
            callback.parseResponse(null);
        } else {

            // When a context exists and the "crashlytics" preference is on (default true), the
            // body is serialized with Gson and attached as a Crashlytics key named after its
            // class.
            if (repository.context != null && PreferenceManager.getDefaultSharedPreferences(repository.context).getBoolean("crashlytics",true)) {
                String jsonResponse = new Gson().toJson(response.body());
                FirebaseCrashlytics.getInstance().setCustomKey(response.body().getClass().getSimpleName(), jsonResponse);
            }

            callback.parseResponse(response.body());
        }
    }
}
