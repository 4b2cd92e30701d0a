/*
 * Handles the device location result. A null result shows an error toast on the UI thread. A real
 * location marks GPS as added, resets the geocoding retry count and is saved.
 */
package app.ui.callbacks;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class LocationResultCallback implements OnSuccessListener {
    private final HomeFragment fragment;

    public LocationResultCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object object) {
        // The listener is raw-typed, so the result arrives as Object and is cast; a non-Location
        // value would throw.
        Location result = (Location) object;
        if (result == null) {
            if (fragment.getActivity() != null) {
                fragment.requireActivity().runOnUiThread(new HomeLocationErrorToast(fragment));
            }
            return;
        }
        // apply saves the flag asynchronously.
        fragment.editor.putBoolean("gps_added", true).apply();
        fragment.geocodeRetries = 0;
        fragment.saveLocation(result, -1);
    }
}
