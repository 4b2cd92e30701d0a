/*
 * Runnable that asks the home fragment's host activity to load ads, and skips the call once the
 * fragment is no longer attached.
 */
package app.ui.callbacks;


import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Runnable that calls loadAds(false) on the host. It assumes the host activity is a MainActivity.
 */
public final class HomeLoadAdsTask implements Runnable {
    public final HomeFragment fragment;

    @Override
    public final void run() {
        // The null check keeps requireActivity below from throwing on a detached fragment.
        if (fragment.getActivity() != null) {
            ((MainActivity)fragment.requireActivity())
                    .loadAds(false);
        }
    }

    public HomeLoadAdsTask(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
