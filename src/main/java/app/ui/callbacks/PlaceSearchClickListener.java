/*
 * Guards the place search button behind the fine location permission. The permission is checked on
 * every click rather than once, so a grant or revoke made in the meantime is honoured.
 */
package app.ui.callbacks;

import pub.devrel.easypermissions.EasyPermissions;
import android.Manifest;
import android.view.View;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

/**
 * Opens the place search when fine location is already granted; otherwise it asks for that
 * permission first.
 */
public final class PlaceSearchClickListener implements View.OnClickListener {
    private final LocationSearchFragment fragment;

    public PlaceSearchClickListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // requireContext throws IllegalStateException if the fragment is not attached when the
        // click arrives.
        if (EasyPermissions.hasPermissions(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            fragment.launchAutocomplete();
        } else {
            fragment.requestLocationAccess();
        }
    }
}
