/*
 * Wraps the daily block; the JSON key data fills the differently named days list, which holds this
 * package's Day objects.
 */
package com.mirazo.weatheraverager.data.models.responses.darksky;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Daily {

    @Expose
    @SerializedName("summary")
    private String summary;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("data")
    private List<Day> days;
}
