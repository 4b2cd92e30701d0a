// Stand-in for Google Maps (play-services-maps, Google-only and needs Play services): a plain map that keeps its
// camera, style and tile overlays so the radar code runs; it draws no map tiles.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
