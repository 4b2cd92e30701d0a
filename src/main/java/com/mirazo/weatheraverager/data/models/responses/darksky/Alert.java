/*
 * One entry of the alerts array, holding a title, the affected regions, a severity, a description
 * and a uri; time and expires are Integers, so they accept only whole JSON numbers.
 */
package com.mirazo.weatheraverager.data.models.responses.darksky;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Alert {
    
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Null, not an empty list, when an alert has no regions key.
     */
    @Expose
    @SerializedName("regions")
    private List<String> regions = null;
    @Expose
    @SerializedName("severity")
    private String severity;
    @Expose
    @SerializedName("time")
    private Integer time;
    @Expose
    @SerializedName("expires")
    private Integer expires;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("uri")
    private String uri;
}
