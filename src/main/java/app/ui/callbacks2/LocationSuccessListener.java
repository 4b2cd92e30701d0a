package app.ui.callbacks2;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import k.e.b.c.h.d;

/**
 * Handles the last known location and falls back to a fresh location request when it is null.
 */
public final class LocationSuccessListener implements k.e.b.c.m.g_2 {
    public final HomeFragment fragment;

    public LocationSuccessListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void a(Object obj) {
        HomeFragment homeFragment = this.fragment;
        Location location = (Location) obj;
        if (location == null) {
            // No last known location: check the location settings, then request updates
            LocationRequest createLocationRequest = k.e.b.d.a.M();
            ArrayList arrayList = new ArrayList();
            arrayList.add(createLocationRequest);
            d dVar = new d(arrayList, false, false, null);
            k.e.b.c.m.k_2<k.e.b.c.h.e> task = new k.e.b.c.h.h_2(homeFragment.requireContext()).d(dVar);
            LocationSettingsFailureListener failureListener = new LocationSettingsFailureListener(homeFragment);
            k.e.b.c.m.l0 l0Var = (k.e.b.c.m.l0) task;
            Executor executor = k.e.b.c.m.m_2.a;
            l0Var.f(executor, failureListener);
            l0Var.h(executor, new LocationRequestSuccessListener(homeFragment, createLocationRequest));
            return;
        }
        // The stored current location id, or -1 if none is saved, is recorded before saving, so
        // the save reuses that id.
        homeFragment.pendingLocationId = homeFragment.preferences.getInt("current_location_id", -1);
        homeFragment.lastPlaceIndex = 0;
        homeFragment.saveLocation(location, homeFragment.pendingLocationId);
    }
}
