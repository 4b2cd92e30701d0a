/*
 * Root object that Gson fills from one top-level JSON response, handing the location, current and
 * forecast objects to the nested types of this package.
 */
package com.mirazo.weatheraverager.data.models.responses.apixu;

import app.weather.model.Weather;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApixuWeather extends Weather {
    /**
     * Static, so Gson neither reads nor writes it.
     */
    private static final String TAG = "ApixuWeather";

    @Expose
    @SerializedName("location")
    private Location location;
    @Expose
    @SerializedName("current")
    private Current current;
    @Expose
    @SerializedName("forecast")
    private Forecast forecast;

}
