package app.weather.api;

import q.l0;

import t.i0.f_2;
import t.i0.t_2;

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
    @f_2("https://api.weatherservice.example/getWeather")
    t.b<l0> fetchWeather(
            @t_2("lat") String latitude,
            @t_2("lon") String longitude,
            @t_2("key") String appId,
            @t_2("lang") String lang
    );
}
