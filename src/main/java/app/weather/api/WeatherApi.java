package app.weather.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Weather repository api.
 */
public interface WeatherApi {

    /**
     * Fetch weather.
     *
     * @param latitude the latitude
     * @param longitude the longitude
     * @param appId the app id
     * @param lang the lang
     * @return the call
     */
    @GET("https://api.weatherservice.example/getWeather")
    Call<ResponseBody> fetchWeather(
            @Query("lat") String latitude,
            @Query("lon") String longitude,
            @Query("key") String appId,
            @Query("lang") String lang
    );
}
