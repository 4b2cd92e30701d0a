/*
 * Holds the four astronomy values of one forecast day as raw strings; Gson copies them unparsed,
 * so any time parsing has to happen in the code that reads them.
 */
package com.mirazo.weatheraverager.data.models.responses.apixu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Astro {

    @Expose
    @SerializedName("sunrise")
    private String sunrise;
    @Expose
    @SerializedName("sunset")
    private String sunset;
    @Expose
    @SerializedName("moonrise")
    private String moonrise;
    @Expose
    @SerializedName("moonset")
    private String moonset;

}
