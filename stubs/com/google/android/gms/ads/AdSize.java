// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads 19.x), which no
// registry here serves and which is not rebuilt: no ad ever fills.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    /** Full width of the screen (-1), height chosen by the screen size (-2). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
