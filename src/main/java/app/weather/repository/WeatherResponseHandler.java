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
            // but a reading once handed on is the answer, with no onFailure after it.
            listener.onSuccess(weather);
        } catch (NullPointerException | IOException npe) {
            // getMessage() may be null for a NullPointerException, and Log.e needs a message.
            Log.e("clyma.main.repo", String.valueOf(npe.getMessage()));
            // Only a fetch with no reading fails (an empty body parses to null, which onSuccess trips on).
            if (weather == null) listener.onFailure();
        } catch (JsonParseException e) {
            // A body that is not a weather reading is a failed fetch.
            Log.e("clyma.main.repo", String.valueOf(e.getMessage()));
            listener.onFailure();
        }
    }
}
