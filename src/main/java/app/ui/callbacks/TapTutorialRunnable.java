/*
 * Deferred call of the home fragment's tap tutorial. It does the same as the place-added runnable
 * but keeps its fragment in a public field.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Shows the tap tutorial on the home screen.
 */
public final class TapTutorialRunnable implements Runnable {
    public final HomeFragment fragment;

    public TapTutorialRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        this.fragment.showTapTutorial();
    }
}
