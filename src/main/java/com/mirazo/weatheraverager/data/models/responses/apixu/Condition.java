/*
 * Describes one weather condition and is used by both Current and Day; code is boxed, so it stays
 * null when the key is missing.
 */
package com.mirazo.weatheraverager.data.models.responses.apixu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Condition {

    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("code")
    private Integer code;

}
