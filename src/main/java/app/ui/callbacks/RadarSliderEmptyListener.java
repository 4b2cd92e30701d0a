package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.RadarFragment;

import com.google.android.material.slider.LabelFormatter;

/**
 * Holds the radar fragment for a slider callback; it overrides nothing itself.
 */
public final class RadarSliderEmptyListener implements LabelFormatter {
    public final RadarFragment radarFragment;

    public RadarSliderEmptyListener(RadarFragment radarFragment) {
        this.radarFragment = radarFragment;
    }

    // The slider bubble shows no text; the time label above it names the frame.
    @Override
    public String getFormattedValue(float value) {
        return "";
    }

}
