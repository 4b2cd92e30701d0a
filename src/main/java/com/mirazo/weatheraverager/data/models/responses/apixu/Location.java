/*
 * Maps the location object: place names, coordinates as boxed Floats, and local time as both an
 * epoch integer and a string. Gson fills each field only from its exact key and leaves it null
 * when that key is absent.
 */
package com.mirazo.weatheraverager.data.models.responses.apixu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("region")
    private String region;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("lat")
    private Float lat;
    @Expose
    @SerializedName("lon")
    private Float lon;
    @Expose
    @SerializedName("tz_id")
    private String tzId;
    @Expose
    @SerializedName("localtime_epoch")
    private Integer localtimeEpoch;
    @Expose
    @SerializedName("localtime")
    private String localtime;

}
