/*
 * When run, calls onStart on the fragment's stars object, so that start can be deferred by posting
 * this runnable.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class HomeStarsRunnable implements Runnable {
    public final HomeFragment fragment;

    public HomeStarsRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.stars.onStart();
    }

}
