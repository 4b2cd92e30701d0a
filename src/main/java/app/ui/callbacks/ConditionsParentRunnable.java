/*
 * Animates layout changes in the container holding the home screen's conditions text, by passing
 * that parent view to a shared utility whenever this runs.
 */
package app.ui.callbacks;

import android.view.ViewGroup;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;
import com.mirazo.weatheraverager.utils.AppUtils;

/**
 * Runs AppUtils.animateLayoutChanges on the parent of the conditions text view.
 */
public final class ConditionsParentRunnable implements Runnable {
    public final HomeFragment fragment;

    public ConditionsParentRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        // The cast requires the text view's parent to be a ViewGroup; any other parent type throws
        // ClassCastException.
        AppUtils.animateLayoutChanges((ViewGroup) this.fragment.conditionsText.getParent());
    }
}
