package app.weather.model;

/**
 * Pairs a data value with the time it was recorded.
 */
public class Timestamped {
    public long timestamp;
    public k.e.b.c.i.g.d data;

    public Timestamped(long time, k.e.b.c.i.g.d data) {
        this.timestamp = time;
        this.data = data;
    }
}
