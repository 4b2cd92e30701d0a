package app.weather.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The Interface Radar api.
 */
public interface RadarApi {

    /**
     * Fetch timestamps.
     *
     * @return the Call containing timestamps.
     */
    @GET("https://api.rainviewer.com/public/maps.json")
    Call<List<Long>> fetchTimestamps();
}
