package app.ui.callbacks2;

import android.location.Location;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

import h.o.b.d;

import java.util.concurrent.Executor;

/**
 * Fetches a location for the search screen and delivers the result to LocationResultListener on
 * the executor from k.e.b.c.m.m_2.
 */
public final class LocationFetchRunnable implements Runnable {
    public final LocationSearchFragment fragment;

    public LocationFetchRunnable(LocationSearchFragment locationSearchFragment) {
        this.fragment = locationSearchFragment;
    }

    @Override
    public final void run() {
        LocationSearchFragment locationSearchFragment = this.fragment;
        k.e.b.c.m.k_2<Location> task = locationSearchFragment.locationClient.d();
        d activity = locationSearchFragment.requireActivity();
        LocationResultListener listener = new LocationResultListener(locationSearchFragment);
        k.e.b.c.m.l0 taskImpl = (k.e.b.c.m.l0) task;
        Executor executor = k.e.b.c.m.m_2.a;
        k.e.b.c.m.e0 successListener = new k.e.b.c.m.e0<>(executor, listener);
        // Register the success listener and bind it to the activity's lifecycle
        taskImpl.b.b(successListener);
        // Binding to the activity stops the listener from firing after the activity is gone.
        k.e.b.c.m.l0.a.j(activity).k(successListener);
        taskImpl.y();
    }
}
