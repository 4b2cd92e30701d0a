// Stand-in for WeatherView (com.github.MatteoBattilana:WeatherView, not served here): only the members the app calls.
package com.github.matteobattilana.weather;

public enum PrecipType implements WeatherData {
    CLEAR, RAIN, SNOW;

    @Override
    public PrecipType getPrecipType() {
        return this;
    }
}
