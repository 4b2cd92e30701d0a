/*
 * Clears the pressed state of the home fragment's selectRightView when run, ending any pressed
 * highlight set earlier.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class ResetPressedRunnable implements Runnable {
    public final HomeFragment fragment;

    public ResetPressedRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.selectRightView.setPressed(false);
    }
}
