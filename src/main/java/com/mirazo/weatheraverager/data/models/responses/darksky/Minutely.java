/*
 * Wraps a block made of summary and icon strings plus a data list of Minute entries, which is left
 * null rather than empty when the key is absent.
 */
package com.mirazo.weatheraverager.data.models.responses.darksky;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Minutely {

    @Expose
    @SerializedName("summary")
    private String summary;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("data")
    private List<Minute> data = null;

}
