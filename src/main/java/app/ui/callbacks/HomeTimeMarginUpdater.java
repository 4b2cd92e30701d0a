/*
 * Moves the home fragment's update-time view below the toolbar height plus the top inset, setting
 * its other margins to 0. getHeight is 0 until the toolbar is laid out.
 */
package app.ui.callbacks;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class HomeTimeMarginUpdater implements Runnable {
    public final HomeFragment fragment;

    public HomeTimeMarginUpdater(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((ConstraintLayout.LayoutParams) fragment.updateTime.getLayoutParams()).setMargins(0, fragment.toolbar.getHeight() + fragment.insetTop, 0, 0);
    }
}
