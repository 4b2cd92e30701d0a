/*
 * Map tile provider whose tile URLs combine one fixed frame timestamp with each tile's x, y and
 * zoom, so every radar frame needs its own instance.
 */
package app.support;

import com.google.android.gms.maps.model.UrlTileProvider;

import app.weather.api.RetrofitFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * A tile provider tagged with the radar frame time it serves.
 */
public final class TimestampedTileProvider extends UrlTileProvider {
    public final long timestamp;
    public final int size;

    public TimestampedTileProvider(final int width, final int height, final long timestamp) {
        super(width, height);
        this.timestamp = timestamp;
        // Only the width is kept and becomes the size segment of the URL, so a non-square provider
        // still requests width-sized tiles.
        this.size = width;
    }

    // The radar tile of this frame (RainViewer's tile layout: colour scheme 2, smoothed, snow shown).
    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        try {
            // For timestamp 1000, size 256, zoom 5, x 3 and y 7 the path ends
            // /1000/256/5/3/7/2/1_1.png before it goes through RetrofitFactory.serverUrl.
            // Locale.US keeps the digits ASCII.
            return new URL(RetrofitFactory.serverUrl(String.format(Locale.US, "https://tilecache.rainviewer.com/v2/radar/%d/%d/%d/%d/%d/2/1_1.png",
                    timestamp, size, zoom, x, y)));
        } catch (MalformedURLException e) {
            // Returning null tells the map that there is no tile here, so a bad URL leaves that
            // tile blank instead of throwing.
            return null;
        }
    }
}
