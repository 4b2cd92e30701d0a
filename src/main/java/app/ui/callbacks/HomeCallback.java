/*
 * Side-gesture selection listener bound to the home fragment; the class itself holds only that
 * reference.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import gesture.SideGestureDetector;

public final class HomeCallback implements SideGestureDetector.SideSelectionListener {
    public final HomeFragment fragment;

    public HomeCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

}
