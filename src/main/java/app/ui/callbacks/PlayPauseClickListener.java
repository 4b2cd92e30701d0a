/*
 * Flips the radar fragment's playing flag on each click and swaps the button icon to match.
 * Resuming also calls playNextFrame, while pausing only clears the flag and shows the play icon.
 */
package app.ui.callbacks;

import android.view.View;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.RadarFragment;

/**
 * Toggles radar playback and the matching button icon.
 */
public final class PlayPauseClickListener implements View.OnClickListener {
    public final RadarFragment fragment;

    public PlayPauseClickListener(RadarFragment radarFragment) {
        this.fragment = radarFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The flag is flipped first, so the check below sees the new state: pause icon while
        // playing, play icon when stopped.
        fragment.playing = !fragment.playing;
        if (fragment.playing) {
            fragment.imageButtonPlayPause.setImageResource(R.drawable.ic_pause);
            fragment.playNextFrame();
        } else {
            fragment.imageButtonPlayPause.setImageResource(R.drawable.ic_play_arrow);
        }
    }
}
