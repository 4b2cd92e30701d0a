package app.weather.model;

import java.util.Objects;

/**
 * Ordering is not usable: compareTo casts, checks for null, then always throws, so sorting alerts
 * fails.
 */
public class WeatherAlert implements Comparable{

    @Override
    public int compareTo(Object o) {
        WeatherAlert alert = (WeatherAlert) o;
        Objects.requireNonNull(alert);
        // Always fails with a NullPointerException.
        throw null;
    }
}
