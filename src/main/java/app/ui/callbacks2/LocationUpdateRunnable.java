package app.ui.callbacks2;

import android.location.Location;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Fetches the last known location for LocationResultCallback.
 */
public final class LocationUpdateRunnable implements Runnable {
    public final HomeFragment fragment;

    public LocationUpdateRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        k.e.b.c.m.k_2<Location> task = homeFragment.cacheHelper.d();
        LocationResultCallback callback = new LocationResultCallback(homeFragment);
        k.e.b.c.m.l0 taskImpl = (k.e.b.c.m.l0) task;
        taskImpl.h(k.e.b.c.m.m_2.a, callback);
    }
}
