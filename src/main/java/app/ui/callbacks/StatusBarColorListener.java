/*
 * Applies each animated color value to the window's status bar, so a ValueAnimator over colors
 * fades the bar between them. The animator must produce Integer values.
 */
package app.ui.callbacks;

import android.animation.ValueAnimator;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class StatusBarColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final HomeFragment fragment;

    public StatusBarColorListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        HomeFragment homeFragment = this.fragment;
        // Frames arriving after the fragment is detached are skipped.
        if (homeFragment.getActivity() != null) {
            homeFragment.requireActivity().getWindow().setStatusBarColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
        }
    }
}
