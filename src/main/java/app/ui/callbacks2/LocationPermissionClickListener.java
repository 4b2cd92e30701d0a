package app.ui.callbacks2;

import android.Manifest;
import android.view.View;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

/**
 * Opens the place search when fine location is already granted; otherwise it asks for that
 * permission first.
 */
public final class LocationPermissionClickListener implements View.OnClickListener {
    private final LocationSearchFragment fragment;

    public LocationPermissionClickListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LocationSearchFragment fragment = this.fragment;
        if (k.e.b.d.a.P0(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            fragment.launchAutocomplete();
        } else {
            fragment.requestLocationAccess();
        }
    }
}
