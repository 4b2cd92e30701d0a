/*
 * Maps one element of the daily data array. Each reading comes with a matching ...Time field, such
 * as sunriseTime or temperatureHighTime, and every time field is a boxed Integer. The readings are
 * Floats, except windBearing and uvIndex, which are Integers. Every field is boxed, so any key the
 * JSON omits leaves its field null rather than zero.
 */
package com.mirazo.weatheraverager.data.models.responses.darksky;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Day {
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
    @SerializedName("sunriseTime")
    private Integer sunriseTime;
    @Expose
    @SerializedName("sunsetTime")
    private Integer sunsetTime;
    @Expose
    @SerializedName("moonPhase")
    private Float moonPhase;
    @Expose
    @SerializedName("precipIntensity")
    private Float precipIntensity;
    @Expose
    @SerializedName("precipIntensityMax")
    private Float precipIntensityMax;
    /**
     * Each ...Time field is paired with the reading just above it; Gson throws JsonSyntaxException
     * if that key holds a fraction or a number beyond Integer range.
     */
    @Expose
    @SerializedName("precipIntensityMaxTime")
    private Integer precipIntensityMaxTime;
    @Expose
    @SerializedName("precipProbability")
    private Float precipProbability;
    @Expose
    @SerializedName("precipType")
    private String precipType;
    /**
     * temperatureHigh/Low and temperatureMin/Max come from separate keys and are stored side by
     * side; nothing here derives one pair from the other.
     */
    @Expose
    @SerializedName("temperatureHigh")
    private Float temperatureHigh;
    @Expose
    @SerializedName("temperatureHighTime")
    private Integer temperatureHighTime;
    @Expose
    @SerializedName("temperatureLow")
    private Float temperatureLow;
    @Expose
    @SerializedName("temperatureLowTime")
    private Integer temperatureLowTime;
    /**
     * The apparent-temperature fields repeat the same high, low, min and max layout, each value
     * followed by its own time field.
     */
    @Expose
    @SerializedName("apparentTemperatureHigh")
    private Float apparentTemperatureHigh;
    @Expose
    @SerializedName("apparentTemperatureHighTime")
    private Integer apparentTemperatureHighTime;
    @Expose
    @SerializedName("apparentTemperatureLow")
    private Float apparentTemperatureLow;
    @Expose
    @SerializedName("apparentTemperatureLowTime")
    private Integer apparentTemperatureLowTime;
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
    @Expose
    @SerializedName("windGustTime")
    private Integer windGustTime;
    @Expose
    @SerializedName("windBearing")
    private Integer windBearing;
    @Expose
    @SerializedName("cloudCover")
    private Float cloudCover;
    /**
     * An Integer like windBearing, so a fractional value in the JSON fails the whole parse instead
     * of being rounded.
     */
    @Expose
    @SerializedName("uvIndex")
    private Integer uvIndex;
    @Expose
    @SerializedName("uvIndexTime")
    private Integer uvIndexTime;
    @Expose
    @SerializedName("visibility")
    private Float visibility;
    @Expose
    @SerializedName("ozone")
    private Float ozone;
    @Expose
    @SerializedName("temperatureMin")
    private Float temperatureMin;
    @Expose
    @SerializedName("temperatureMinTime")
    private Integer temperatureMinTime;
    @Expose
    @SerializedName("temperatureMax")
    private Float temperatureMax;
    @Expose
    @SerializedName("temperatureMaxTime")
    private Integer temperatureMaxTime;
    @Expose
    @SerializedName("apparentTemperatureMin")
    private Float apparentTemperatureMin;
    @Expose
    @SerializedName("apparentTemperatureMinTime")
    private Integer apparentTemperatureMinTime;
    @Expose
    @SerializedName("apparentTemperatureMax")
    private Float apparentTemperatureMax;
    @Expose
    @SerializedName("apparentTemperatureMaxTime")
    private Integer apparentTemperatureMaxTime;
}
