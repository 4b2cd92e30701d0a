/*
 * When run, hides the fragment's left view with GONE, so it also gives up its layout space, unlike
 * INVISIBLE.
 */
package app.ui.callbacks;

import android.view.View;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class HomeHideLeftRunnable implements Runnable {
    public final HomeFragment fragment;

    public HomeHideLeftRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.left.setVisibility(View.GONE);
    }

}
