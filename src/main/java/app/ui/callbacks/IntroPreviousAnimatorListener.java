/*
 * Updates the intro's previous button on each frame of a ValueAnimator.
 */
package app.ui.callbacks;

import android.animation.ValueAnimator;

import com.mirazo.weatheraverager.ui.activities.IntroActivity;

import java.util.Objects;

// Scales the previous button on both axes with the animation's progress.
public final class IntroPreviousAnimatorListener
  implements ValueAnimator.AnimatorUpdateListener
{
  public final IntroActivity activity;

  public IntroPreviousAnimatorListener(IntroActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    Objects.requireNonNull(activity);
    // The interpolated fraction is used, not the animated value, so the scale runs from 0 to 1
    // whatever values the animator holds, and back down when it runs reversed.
    float scaleValue = animator.getAnimatedFraction();
    activity.previous.setScaleX(scaleValue);
    activity.previous.setScaleY(scaleValue);
  }
}
