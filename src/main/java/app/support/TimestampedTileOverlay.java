package app.support;

import k.e.b.c.i.g.g_2;

/**
 * A tile provider tagged with the radar frame time it serves.
 */
public final class TimestampedTileOverlay extends g_2 {
    public final long timestamp;

    public TimestampedTileOverlay(final int width, final int height, final long timestamp) {
        super(width, height);
        this.timestamp = timestamp;
    }
}
