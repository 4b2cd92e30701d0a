package app.ui.callbacks2;

import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Starts location updates on the main looper once the location settings check succeeds.
 */
public final class LocationRequestSuccessListener implements k.e.b.c.m.g_2 {
    public final HomeFragment fragment;
    public final LocationRequest locationRequest;

    public LocationRequestSuccessListener(HomeFragment homeFragment, LocationRequest locationRequest) {
        this.fragment = homeFragment;
        this.locationRequest = locationRequest;
    }

    @Override
    public final void a(Object obj) {
        HomeFragment homeFragment = this.fragment;
        LocationRequest locationRequest = this.locationRequest;
        k.e.b.c.h.e eVar = (k.e.b.c.h.e) obj;
        ((k.e.b.c.h.f_2) eVar.a).g.toString();
        homeFragment.cacheHelper.f(locationRequest, new HomeLocationCallback(homeFragment), Looper.getMainLooper());
    }
}
