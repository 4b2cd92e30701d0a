/*
 * Writes each frame's animated value into the home screen's weather text using String.valueOf, so
 * an int animator shows values such as 12, 13, 14 and a float animator shows decimals.
 */
package app.ui.callbacks;

import android.animation.ValueAnimator;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class WeatherTextAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final HomeFragment fragment;

    public WeatherTextAnimatorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.fragment.weatherText.setText(String.valueOf(animation.getAnimatedValue()));
    }
}
