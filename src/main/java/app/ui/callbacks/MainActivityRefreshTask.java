package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.activities.MainActivity;

// Calls MainActivity.loadAds(false) when run.
public final class MainActivityRefreshTask implements Runnable {

    public final MainActivity activity;

    @Override
    public void run() {
        // The false argument separates this path from the consent callback, which passes true.
        activity.loadAds(false);
    }

    public MainActivityRefreshTask(MainActivity activity) {
        this.activity = activity;
    }
}
