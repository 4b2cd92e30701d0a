package app.ui.callbacks;

import android.animation.ValueAnimator;

import com.mirazo.weatheraverager.ui.fragments.RadarFragment;
import com.mirazo.weatheraverager.utils.AppUtils;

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
        this.radarFragment.timestampLabel.setText(AppUtils.formatTimeOfDay(Long.valueOf(((int) this.animator.getAnimatedValue())), this.radarFragment.getContext()));
        // The int evaluator computes in float, which is up to a minute off at epoch-second sizes,
        // so the last step shows the frame's own time.
        if (animation.getAnimatedFraction() >= 1f) this.radarFragment.timestampLabel.setText(AppUtils.formatTimeOfDay(this.radarFragment.lastTimestamp, this.radarFragment.getContext()));
    }

}
