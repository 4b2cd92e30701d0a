// Stand-in for WeatherView (com.github.MatteoBattilana:WeatherView, not served here): only the members the app calls.
package com.github.matteobattilana.weather;

public interface WeatherData {
    PrecipType getPrecipType();
}
