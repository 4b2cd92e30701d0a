/*
 * Clears the pressed state of the home screen's left selection view. It touches a view, so it must
 * run on the UI thread.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class SelectLeftViewResetRunnable implements Runnable {
    private final HomeFragment fragment;

    public SelectLeftViewResetRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.selectLeftView.setPressed(false);
    }
}
