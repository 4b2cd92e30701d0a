/*
 * One element of the forecast array, pairing a date, given both as a string and as an epoch
 * integer, with its Day and Astro objects.
 */
package com.mirazo.weatheraverager.data.models.responses.apixu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Forecastday {
    
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("date_epoch")
    private Integer dateEpoch;
    @Expose
    @SerializedName("day")
    private Day day;
    @Expose
    @SerializedName("astro")
    private Astro astro;


}
