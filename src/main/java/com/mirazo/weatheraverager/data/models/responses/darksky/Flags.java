/*
 * Maps the flags block: source names, a nearest-station value and a units string.
 */
package com.mirazo.weatheraverager.data.models.responses.darksky;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Flags {
    
    @Expose
    @SerializedName("sources")
    private List<String> sources = null;
    /**
     * The hyphenated key is not a legal Java name, so this annotation is what makes the mapping
     * work.
     */
    @Expose
    @SerializedName("nearest-station")
    private Float nearestStation;
    @Expose
    @SerializedName("units")
    private String units;
}
