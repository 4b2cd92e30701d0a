/*
 * Wraps the hourly block: summary and icon strings plus the data array of Hour entries, which
 * stays null when the key is absent.
 */
package com.mirazo.weatheraverager.data.models.responses.darksky;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Hourly {

    @Expose
    @SerializedName("summary")
    private String summary;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("data")
    private List<Hour> data = null;
}
