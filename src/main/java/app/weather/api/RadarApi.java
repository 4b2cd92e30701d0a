package app.weather.api;

import java.util.List;

import t.i0.f_2;

/**
 * The Interface Radar api.
 */
public interface RadarApi {

    /**
     * Fetch timestamps.
     *
     * @return the Call containing timestamps.
     */
    @f_2("https://api.rainviewer.com/public/maps.json")
    t.b<List<Long>> fetchTimestamps();
}
