package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Shows the tap tutorial on the home fragment; the requestCode read has no effect.
 */
public final class HomeUpdateRunnable implements Runnable {
    private final HomeFragment fragment;

    public HomeUpdateRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeFragment fragment = this.fragment;
        fragment.showTapTutorial();
    }
}
