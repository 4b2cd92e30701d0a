/*
 * Maps one element of the hourly data array. It has the same reading fields as Currently, except
 * that it adds a precipType string and drops the storm distance and bearing. Every field is boxed,
 * so omitted keys leave null.
 */
package com.mirazo.weatheraverager.data.models.responses.darksky;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Hour {
    @Expose
    @SerializedName("time")
    private Integer time;
    @Expose
    @SerializedName("summary")
    private String summary;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("precipIntensity")
    private Float precipIntensity;
    @Expose
    @SerializedName("precipProbability")
    private Float precipProbability;
    @Expose
    @SerializedName("precipType")
    private String precipType;
    @Expose
    @SerializedName("temperature")
    private Float temperature;
    @Expose
    @SerializedName("apparentTemperature")
    private Float apparentTemperature;
    @Expose
    @SerializedName("dewPoint")
    private Float dewPoint;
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
    /**
     * windBearing and uvIndex are Integers while the other readings are Floats, so only those two
     * refuse fractional JSON values.
     */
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
