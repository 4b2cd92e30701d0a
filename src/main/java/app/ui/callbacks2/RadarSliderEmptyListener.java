package app.ui.callbacks2;

import com.mirazo.weatheraverager.ui.fragments.RadarFragment;

import k.e.b.d.z.d;

/**
 * Holds the radar fragment for a slider callback; it overrides nothing itself.
 */
public final class RadarSliderEmptyListener implements d {
    public final RadarFragment radarFragment;

    public RadarSliderEmptyListener(RadarFragment radarFragment) {
        this.radarFragment = radarFragment;
    }

}
