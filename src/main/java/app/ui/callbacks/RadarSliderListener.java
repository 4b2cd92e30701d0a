/*
 * Maps a slider position to a radar frame. The value is truncated to a list index, that frame is
 * shown, and the fragment's iterator is repositioned there. A haptic tick fires only for user
 * drags.
 */
package app.ui.callbacks;

import com.google.android.material.slider.Slider;
import app.weather.model.Timestamped;
import com.mirazo.weatheraverager.ui.fragments.RadarFragment;
import com.mirazo.weatheraverager.utils.AppUtils;

public final class RadarSliderListener implements Slider.OnChangeListener {
    public final RadarFragment radarFragment;

    public RadarSliderListener(RadarFragment radarFragment) {
        this.radarFragment = radarFragment;
    }



    @Override
    public final void onValueChange( final Slider slider, final float value, final boolean fromUser) {
        // While there are no frames nothing happens, not even the vibration.
        if(!com.google.android.gms.common.util.CollectionUtils.isEmpty( this.radarFragment.frames ) ) {
            // The cast truncates, so 2.9 selects index 2.
            final Timestamped timestamped = radarFragment.frames.get( (int) value );
            if(timestamped != null) {
                // listIterator(i) makes the next call to next() return frame i, so later stepping
                // continues from the frame chosen here.
                this.radarFragment.frameIterator = radarFragment.frames.listIterator( ( (int) value ) );
                this.radarFragment.showFrame( timestamped );
            }
            if(fromUser)
                AppUtils.vibrateTick(this.radarFragment.getContext());
        }

    }

}
