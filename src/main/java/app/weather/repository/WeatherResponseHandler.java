package app.weather.repository;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import app.weather.model.Weather;
import okhttp3.ResponseBody;

public class WeatherResponseHandler implements WeatherRepository.ResponseCallback {

    public final WeatherRepository.RefreshCallback listener;

    public WeatherResponseHandler(WeatherRepository weatherRepository,
                                  WeatherRepository.RefreshCallback listener) {
        this.listener = listener;
    }

    /**
     * The response must be an OkHttp ResponseBody; its text is parsed as Weather with Gson.
     */
    public <T> void parseResponse(T response) {
        // A failed call has already been answered by ApiCallTask; there is nothing to parse.
        if (response == null) {
            return;
        }
        Weather weather = null;

        Gson gson = new Gson();

        try {
            weather = gson.fromJson(((ResponseBody) response).string(), Weather.class);
            // An exception thrown from onSuccess that is a NullPointerException is also caught,
            // which would lead to onFailure after onSuccess.
            listener.onSuccess(weather);
        } catch (NullPointerException | IOException npe) {
            // Log.e is given getMessage(), which may be null for a NullPointerException.
            Log.e("clyma.main.repo", npe.getMessage());
            listener.onFailure();
        } catch (JsonParseException e) {
            // A body that is not a weather reading is a failed fetch.
            Log.e("clyma.main.repo", String.valueOf(e.getMessage()));
            listener.onFailure();
        }
    }
}
