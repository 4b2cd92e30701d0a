package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.RadarFragment;

/**
 * Makes the radar toolbar visible, since 0 is View.VISIBLE.
 */
public final class RadarToolbarRunnable implements Runnable {
    public final RadarFragment fragment;

    public RadarToolbarRunnable(RadarFragment radarFragment) {
        this.fragment = radarFragment;
    }

    @Override
    public final void run() {
        this.fragment.toolbar.setVisibility(0);
    }
}
