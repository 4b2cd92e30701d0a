/*
 * Starts the home fragment's lightning animation only if currentConditions equals "thunderstorm"
 * when this runs. currentConditions must be non-null, since equals is called on it.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class ThunderstormCheckRunnable implements Runnable {
    public final HomeFragment fragment;

    public ThunderstormCheckRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (fragment.currentConditions.equals("thunderstorm")) {
            fragment.startLightningAnimation();
        }
    }
}
