package app.ui.callbacks2;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Listener for a last-known-location result. A null result starts a location settings check before
 * requesting updates. A non-null result is saved right away.
 */
public final class LocationResultListener implements k.e.b.c.m.g_2 {
    public final LocationSearchFragment fragment;

    @Override
    public final void a(Object object) {
        LocationSearchFragment locationSearchFragment = this.fragment;
        Location location = (Location) object;
        Objects.requireNonNull(locationSearchFragment);

        if (location == null) {
            LocationRequest locationRequest = k.e.b.d.a.M();

            ArrayList<LocationRequest> requests = new ArrayList<>();
            requests.add(locationRequest);

            k.e.b.c.d.l.a.g_2<k.e.b.c.g.h.q_2> api = k.e.b.c.h.c.a;

            k.e.b.c.m.k_2<k.e.b.c.h.e> task = new k.e.b.c.h.h_2(locationSearchFragment.requireActivity())
                    .d(new k.e.b.c.h.d(requests, false, false, null));
            ResolutionFailureListener failureListener = new ResolutionFailureListener(locationSearchFragment);
            k.e.b.c.m.l0 t = (k.e.b.c.m.l0)task;
            Objects.requireNonNull(t);
            Executor executor = k.e.b.c.m.m_2.a;
            // A failure goes to the resolution handler, and a success starts updates for the same
            // request.
            t.f(executor, failureListener);
            t.h(executor, new LocationUpdateCallback(locationSearchFragment, locationRequest));
        } else {
            locationSearchFragment.editor.putBoolean("gps_added", true).apply();
            locationSearchFragment.lottieAnimationView.c();
            locationSearchFragment.lottieAnimationView.setScale(3.0f);
            locationSearchFragment.lottieAnimationView.setAnimation(R.raw.lottie_location_search);
            locationSearchFragment.lottieAnimationView.g();
            // A repeat count of -1 loops the search animation until it is stopped elsewhere.
            locationSearchFragment.lottieAnimationView.setRepeatCount(-1);
            // Resets the geocode retry counter before a fresh save.
            locationSearchFragment.autocompleteResultCode = 0;
            locationSearchFragment.saveGpsLocation(location);
        }
    }

    public LocationResultListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }
}
