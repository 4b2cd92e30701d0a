/*
 * Updates the home screen's status bar color on every scroll change reported by the view tree it
 * is registered with.
 */
package app.ui.callbacks;

import android.view.ViewTreeObserver;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class HomeScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    private final HomeFragment fragment;

    public HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChanged() {
        fragment.updateStatusBarColor();
    }
}
