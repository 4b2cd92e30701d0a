/*
 * Wraps the forecastday array; the list stays null, not empty, when the key is absent.
 */
package com.mirazo.weatheraverager.data.models.responses.apixu;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Forecast {
    
    @Expose
    @SerializedName("forecastday")
    private List<Forecastday> forecastdays = null;
}
