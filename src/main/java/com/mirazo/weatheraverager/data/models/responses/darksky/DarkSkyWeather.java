/*
 * Root object that Gson fills from one top-level JSON response. Coordinates, timezone and offset
 * are stored directly, while the currently, hourly, daily, alerts and flags sections are handed to
 * the nested types of this package.
 */
package com.mirazo.weatheraverager.data.models.responses.darksky;

import java.util.List;

import app.weather.model.Weather;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DarkSkyWeather extends Weather {
    /**
     * Static, so Gson skips it.
     */
    private static final String TAG = "DarkSkyWeather";

    @Expose
    @SerializedName("latitude")
    private Float latitude;
    @Expose
    @SerializedName("longitude")
    private Float longitude;
    @Expose
    @SerializedName("timezone")
    private String timezone;
    @Expose
    @SerializedName("currently")
    private Currently currently;
    @Expose
    @SerializedName("hourly")
    private Hourly hourly;
    @Expose
    @SerializedName("daily")
    private Daily daily;
    /**
     * Stays null when the response has no alerts key, so check it before iterating.
     */
    @Expose
    @SerializedName("alerts")
    private List<Alert> alerts = null;
    @Expose
    @SerializedName("flags")
    private Flags flags;
    @Expose
    @SerializedName("offset")
    private Float offset;

}
