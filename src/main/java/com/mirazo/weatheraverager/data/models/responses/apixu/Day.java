/*
 * Maps the day summary inside one forecast entry: extremes and averages of temperature, wind,
 * precipitation, visibility and humidity, plus a condition and a uv value. Every field except
 * condition is a boxed Float, so missing keys leave null. As in Current, each unit variant has its
 * own key and is never computed from its partner.
 */
package com.mirazo.weatheraverager.data.models.responses.apixu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Day {
    @Expose
    @SerializedName("maxtemp_c")
    private Float maxtempC;
    @Expose
    @SerializedName("maxtemp_f")
    private Float maxtempF;
    @Expose
    @SerializedName("mintemp_c")
    private Float mintempC;
    @Expose
    @SerializedName("mintemp_f")
    private Float mintempF;
    @Expose
    @SerializedName("avgtemp_c")
    private Float avgtempC;
    @Expose
    @SerializedName("avgtemp_f")
    private Float avgtempF;
    @Expose
    @SerializedName("maxwind_mph")
    private Float maxwindMph;
    @Expose
    @SerializedName("maxwind_kph")
    private Float maxwindKph;
    @Expose
    @SerializedName("totalprecip_mm")
    private Float totalprecipMm;
    @Expose
    @SerializedName("totalprecip_in")
    private Float totalprecipIn;
    @Expose
    @SerializedName("avgvis_km")
    private Float avgvisKm;
    @Expose
    @SerializedName("avgvis_miles")
    private Float avgvisMiles;
    /**
     * A Float here, while Current keeps humidity as an Integer, so the two cannot be swapped
     * without conversion.
     */
    @Expose
    @SerializedName("avghumidity")
    private Float avghumidity;
    @Expose
    @SerializedName("condition")
    private Condition condition;
    @Expose
    @SerializedName("uv")
    private Float uv;

}
