package app.ui.callbacks2;

import android.animation.ValueAnimator;

import com.mirazo.weatheraverager.ui.fragments.RadarFragment;

/**
 * Animation listener that writes the current animated value, as a timestamp, into the radar label
 * on each frame.
 */
public final class RadarTimestampUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final RadarFragment radarFragment;
    public final ValueAnimator animator;

    public RadarTimestampUpdater(RadarFragment radarFragment, ValueAnimator animator) {
        this.radarFragment = radarFragment;
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Reads the captured animator, not the argument, and casts its value to int, so the
        // animator must produce integer values.
        this.radarFragment.timestampLabel.setText(k.e.b.d.a.I0(Long.valueOf(((int) this.animator.getAnimatedValue())), this.radarFragment.getContext()));
    }

}
