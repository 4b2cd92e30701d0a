/*
 * One element of a minutely data array; all three fields are Integers, so Gson accepts only whole
 * JSON numbers for them.
 */
package com.mirazo.weatheraverager.data.models.responses.darksky;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Minute {

    @Expose
    @SerializedName("time")
    private Integer time;
    @Expose
    @SerializedName("precipIntensity")
    private Integer precipIntensity;
    @Expose
    @SerializedName("precipProbability")
    private Integer precipProbability;
}
