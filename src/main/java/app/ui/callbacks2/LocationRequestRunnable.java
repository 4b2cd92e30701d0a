package app.ui.callbacks2;

import android.location.Location;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Asks for the last known location and handles it in LocationSuccessListener.
 */
public final class LocationRequestRunnable implements Runnable {
    public final HomeFragment fragment;

    public LocationRequestRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        k.e.b.c.m.k_2<Location> task = homeFragment.cacheHelper.d();
        k.e.b.c.m.l0 taskImpl = (k.e.b.c.m.l0) task;
        taskImpl.h(k.e.b.c.m.m_2.a, new LocationSuccessListener(homeFragment));
    }
}
