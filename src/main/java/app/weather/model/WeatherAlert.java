/*
 * Exposes one alert's fields through getters and defines a sort order over alerts by severity
 * rank, then start time.
 */
package app.weather.model;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * A weather alert as the weather server sends it; ordered with the most severe (warning, watch,
 * advisory) first, then the earliest.
 */
public class WeatherAlert implements Comparable{
    private String title;
    private String description;
    private String severity;
    private long time;
    private long expires;
    private List<String> regions;
    private String uri;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSeverity() {
        return severity;
    }

    public long getTime() {
        return time;
    }

    public long getExpires() {
        return expires;
    }

    public List<String> getRegions() {
        return regions;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public int compareTo(Object o) {
        // A non-alert argument throws ClassCastException here; a null one passes the cast and
        // fails in requireNonNull.
        WeatherAlert alert = (WeatherAlert) o;
        Objects.requireNonNull(alert);
        // Arguments are swapped so a higher rank sorts first: this warning (2) against an advisory
        // (0) gives compare(0, 2) = -1.
        int bySeverity = Integer.compare(rank(alert.severity), rank(severity));
        return bySeverity != 0 ? bySeverity : Long.compare(time, alert.time);
    }

    private static int rank(String severity) {
        // Matching is exact and case-sensitive: "Warning", null or any other text ranks -1, below
        // advisory, so such alerts sort last.
        return Arrays.asList("advisory", "watch", "warning").indexOf(severity);
    }
}
