/*
 * Hides the home fragment's right view with GONE, which also removes the space it took in the
 * layout.
 */
package app.ui.callbacks;

import android.view.View;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class HideRightViewRunnable implements Runnable {
    public final HomeFragment fragment;

    public HideRightViewRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.right.setVisibility(View.GONE);
    }
}
