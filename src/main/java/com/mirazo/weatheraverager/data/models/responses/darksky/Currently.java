/*
 * Maps the currently block of the response: summary and icon strings, plus precipitation,
 * temperature, humidity, pressure, wind, cloud, uv, visibility and ozone readings. Field names
 * match the camelCase JSON keys one to one, so @SerializedName chiefly keeps the mapping intact if
 * a field is renamed. Boxed types leave null for any key the response omits.
 */
package com.mirazo.weatheraverager.data.models.responses.darksky;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Currently {

    @Expose
    @SerializedName("time")
    private Integer time;
    @Expose
    @SerializedName("summary")
    private String summary;
    @Expose
    @SerializedName("icon")
    private String icon;
    /**
     * Integer, so Gson throws if the JSON carries a fractional distance or bearing here.
     */
    @Expose
    @SerializedName("nearestStormDistance")
    private Integer nearestStormDistance;
    @Expose
    @SerializedName("nearestStormBearing")
    private Integer nearestStormBearing;
    @Expose
    @SerializedName("precipIntensity")
    private Float precipIntensity;
    @Expose
    @SerializedName("precipProbability")
    private Float precipProbability;
    @Expose
    @SerializedName("temperature")
    private Float temperature;
    @Expose
    @SerializedName("apparentTemperature")
    private Float apparentTemperature;
    @Expose
    @SerializedName("dewPoint")
    private Float dewPoint;
    /**
     * A Float here, unlike the Integer humidity in the other provider's Current.
     */
    @Expose
    @SerializedName("humidity")
    private Float humidity;
    @Expose
    @SerializedName("pressure")
    private Float pressure;
    @Expose
    @SerializedName("windSpeed")
    private Float windSpeed;
    @Expose
    @SerializedName("windGust")
    private Float windGust;
    @Expose
    @SerializedName("windBearing")
    private Integer windBearing;
    @Expose
    @SerializedName("cloudCover")
    private Float cloudCover;
    @Expose
    @SerializedName("uvIndex")
    private Integer uvIndex;
    @Expose
    @SerializedName("visibility")
    private Float visibility;
    @Expose
    @SerializedName("ozone")
    private Float ozone;
}
