/*
 * Formats the radar slider's value label, always as an empty string whatever the value.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.RadarFragment;

import com.google.android.material.slider.LabelFormatter;

/**
 * Label formatter of the radar slider; it holds the radar fragment.
 */
public final class RadarSliderLabelFormatter implements LabelFormatter {
    public final RadarFragment radarFragment;

    public RadarSliderLabelFormatter(RadarFragment radarFragment) {
        this.radarFragment = radarFragment;
    }

    // The slider bubble shows no text; the time label above it names the frame.
    @Override
    public String getFormattedValue(float value) {
        // The value is ignored, so any float, including one outside the slider's range, gives the
        // same empty label.
        return "";
    }

}
