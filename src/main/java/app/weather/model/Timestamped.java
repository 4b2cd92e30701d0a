/*
 * Pairs a Google Maps tile overlay with a caller-supplied long timestamp, both held in public
 * mutable fields.
 */
package app.weather.model;

import com.google.android.gms.maps.model.TileOverlay;

public class Timestamped {
    public long timestamp;
    public TileOverlay data;

    public Timestamped(long time, TileOverlay data) {
        this.timestamp = time;
        this.data = data;
    }
}
