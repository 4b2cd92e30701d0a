/*
 * Defers the home fragment's tap tutorial into a Runnable. The fragment is fixed at construction,
 * and each run shows the tutorial again.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Shows the tap tutorial on the home fragment after a searched place has been added.
 */
public final class PlaceAddedTutorialRunnable implements Runnable {
    private final HomeFragment fragment;

    public PlaceAddedTutorialRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.showTapTutorial();
    }
}
