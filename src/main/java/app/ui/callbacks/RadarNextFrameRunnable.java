/*
 * Packs one step of the radar animation into a Runnable; each run asks the fragment to play its
 * next frame.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.RadarFragment;

/**
 * Deferred step that advances the radar animation by one frame.
 */
public final class RadarNextFrameRunnable implements Runnable {
    public final RadarFragment fragment;

    public RadarNextFrameRunnable(RadarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.playNextFrame();
    }

}
