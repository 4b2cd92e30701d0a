/*
 * Copies the GPS switch's checked state into the useGps flag of the activity behind the location
 * search fragment's selection listener.
 */
package app.ui.callbacks;

import android.widget.CompoundButton;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;


public final class GpsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final LocationSearchFragment fragment;

    /**
     * The selection listener must be an IntroLocationListener, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        ((IntroLocationListener) this.fragment.selectionListener).activity.useGps = checked;
    }

    public GpsToggleListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }
}
