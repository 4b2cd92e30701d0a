/*
 * Maps the current-conditions object field by field, each @SerializedName giving the exact
 * snake_case JSON key, while @Expose matters only if the Gson instance is built to exclude
 * unexposed fields. Every field is boxed, so a key absent from the JSON leaves null rather than
 * zero, and callers must check before unboxing. Paired values such as temperature, wind, pressure,
 * precipitation, feels-like, visibility and gust are each read from their own key; nothing here
 * converts one into the other.
 */
package com.mirazo.weatheraverager.data.models.responses.apixu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Current {
    
    @Expose
    @SerializedName("last_updated_epoch")
    private Integer lastUpdatedEpoch;
    @Expose
    @SerializedName("last_updated")
    private String lastUpdated;
    @Expose
    @SerializedName("temp_c")
    private Float tempC;
    @Expose
    @SerializedName("temp_f")
    private Float tempF;
    @Expose
    @SerializedName("is_day")
    private Integer isDay;
    /**
     * Parsed with the same Condition type that Day uses.
     */
    @Expose
    @SerializedName("condition")
    private Condition condition;
    @Expose
    @SerializedName("wind_mph")
    private Float windMph;
    @Expose
    @SerializedName("wind_kph")
    private Float windKph;
    @Expose
    @SerializedName("wind_degree")
    private Integer windDegree;
    @Expose
    @SerializedName("wind_dir")
    private String windDir;
    @Expose
    @SerializedName("pressure_mb")
    private Float pressureMb;
    @Expose
    @SerializedName("pressure_in")
    private Float pressureIn;
    @Expose
    @SerializedName("precip_mm")
    private Float precipMm;
    @Expose
    @SerializedName("precip_in")
    private Float precipIn;
    @Expose
    @SerializedName("humidity")
    private Integer humidity;
    @Expose
    @SerializedName("cloud")
    private Integer cloud;
    @Expose
    @SerializedName("feelslike_c")
    private Float feelslikeC;
    @Expose
    @SerializedName("feelslike_f")
    private Float feelslikeF;
    @Expose
    @SerializedName("vis_km")
    private Float visKm;
    @Expose
    @SerializedName("vis_miles")
    private Float visMiles;
    @Expose
    @SerializedName("uv")
    private Float uv;
    @Expose
    @SerializedName("gust_mph")
    private Float gustMph;
    @Expose
    @SerializedName("gust_kph")
    private Float gustKph;

}
