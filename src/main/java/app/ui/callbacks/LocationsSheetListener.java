/*
 * Adapts the locations bottom sheet to the list adapter's AddLocationListener interface, keeping
 * the sheet in a final field set once at construction.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.LocationsBottomSheetFragment;

import app.ui.adapters.LocationListAdapter;

public final class LocationsSheetListener implements LocationListAdapter.AddLocationListener {
    public final LocationsBottomSheetFragment fragment;

    public LocationsSheetListener(LocationsBottomSheetFragment locationsBottomSheetFragment) {
        this.fragment = locationsBottomSheetFragment;
    }
}
