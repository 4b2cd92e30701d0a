/*
 * Reveals the radar screen's toolbar when run, with no other effect.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.RadarFragment;
import android.view.View;

/**
 * Makes the radar toolbar visible.
 */
public final class RadarToolbarRunnable implements Runnable {
    public final RadarFragment fragment;

    public RadarToolbarRunnable(RadarFragment radarFragment) {
        this.fragment = radarFragment;
    }

    @Override
    public final void run() {
        // VISIBLE both shows the toolbar and lets it take layout space.
        this.fragment.toolbar.setVisibility(View.VISIBLE);
    }
}
