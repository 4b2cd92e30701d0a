/*
 * Smoothly scrolls the fragment's scroll view downward. The target y is the scroll view's own
 * current height.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

public final class LocationScrollToBottomRunnable implements Runnable {
    public final LocationSearchFragment fragment;

    public LocationScrollToBottomRunnable(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.scrollView.smoothScrollTo( 0, fragment.scrollView.getHeight() );
    }

}
