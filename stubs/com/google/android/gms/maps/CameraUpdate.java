// Stand-in for Google Maps (play-services-maps, Google-only and needs Play services): a plain map that keeps its
// camera, style and tile overlays so the radar code runs; it draws no map tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
