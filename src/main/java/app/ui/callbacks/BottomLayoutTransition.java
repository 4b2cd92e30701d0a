/*
 * Animates size changes in the home fragment's bottom layout when a forecast item expands. It does
 * this by starting a delayed AutoTransition on that layout just before the change.
 */
package app.ui.callbacks;

import android.transition.AutoTransition;
import android.transition.TransitionManager;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import app.ui.adapters.ForecastAdapter;

public final class BottomLayoutTransition implements ForecastAdapter.ExpandListener {
    public final HomeFragment fragment;

    public BottomLayoutTransition(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onExpand() {
        TransitionManager.beginDelayedTransition(this.fragment.bottomLayout, new AutoTransition());
    }
}
