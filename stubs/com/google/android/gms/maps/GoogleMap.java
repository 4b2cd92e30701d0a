// Stand-in for Google Maps (play-services-maps, Google-only and needs Play services): a plain map that keeps its
// camera, style and tile overlays so the radar code runs; it draws no map tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<TileOverlay> overlays = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;
    private float maxZoom = 21f;
    private MapStyleOptions style;

    public void setMaxZoomPreference(float maxZoom) {
        this.maxZoom = maxZoom;
        zoom = Math.min(zoom, maxZoom);
    }

    // A style must be a JSON array, as the real map demands; false leaves the old style.
    public boolean setMapStyle(MapStyleOptions options) {
        if (options != null) {
            try {
                new JSONArray(options.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        style = options;
        return true;
    }

    public MapStyleOptions getMapStyle() { return style; }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        // Only the maximum bounds zoom here; zoomTo(0) leaves zoom 0, below any real map's
        // minimum.
        zoom = Math.min(update.zoom, maxZoom);
    }

    /**
     * Not real map API, which gives getCameraPosition instead.
     */
    public LatLng getCameraTarget() { return target; }
    public float getCameraZoom() { return zoom; }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options);
        overlays.add(overlay);
        return overlay;
    }

    public List<TileOverlay> getTileOverlays() { return overlays; }

    public void clear() {
        overlays.clear();
    }
}
