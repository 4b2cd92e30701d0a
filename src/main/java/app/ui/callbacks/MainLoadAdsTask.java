/*
 * Runnable that holds the main activity so ad loading can be scheduled for later. It does nothing
 * else.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.activities.MainActivity;

// Calls MainActivity.loadAds(false) when run.
public final class MainLoadAdsTask implements Runnable {

    public final MainActivity activity;

    @Override
    public void run() {
        // The false argument separates this path from the consent callback, which passes true.
        activity.loadAds(false);
    }

    public MainLoadAdsTask(MainActivity activity) {
        this.activity = activity;
    }
}
