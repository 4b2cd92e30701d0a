// Stand-in for Google Maps (play-services-maps, Google-only and needs Play services): a plain map that keeps its
// camera, style and tile overlays so the radar code runs; it draws no map tiles.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private final TileProvider tileProvider;
    private boolean fadeIn, visible;
    private float zIndex, transparency;

    public TileOverlay(TileOverlayOptions options) {
        tileProvider = options.tileProvider;
        fadeIn = options.fadeIn;
        visible = options.visible;
        zIndex = options.zIndex;
        transparency = options.transparency;
    }

    public TileProvider getTileProvider() { return tileProvider; }
    public void setFadeIn(boolean fadeIn) { this.fadeIn = fadeIn; }
    public boolean getFadeIn() { return fadeIn; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible; }
    public float getZIndex() { return zIndex; }
    public void setTransparency(float transparency) { this.transparency = transparency; }
    public float getTransparency() { return transparency; }
}
