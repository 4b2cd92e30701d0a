/*
 * Reacts to a choice in the locations bottom sheet. The -2 entry logs an add_click event and calls
 * applyProState(true). Any other id switches the main view model's selected location when it
 * differs, then calls applyProState(false). The sheet is dismissed in every case, even when it is
 * no longer attached to an activity.
 */
package app.ui.callbacks;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.ui.fragments.LocationsBottomSheetFragment;

import app.ui.adapters.LocationListAdapter;

public final class LocationsSheetCallback implements LocationListAdapter.LocationActionListener {
    public final LocationsBottomSheetFragment fragment;

    public LocationsSheetCallback(LocationsBottomSheetFragment locationsBottomSheetFragment) {
        this.fragment = locationsBottomSheetFragment;
    }

    public final void onSheetOption(int locationId) {
        LocationsBottomSheetFragment locationsBottomSheetFragment = this.fragment;
        if (locationsBottomSheetFragment.getActivity() != null) {
            // -2 marks the "add location" entry
            if (locationId == -2) {
                FirebaseAnalytics.getInstance(locationsBottomSheetFragment.getActivity()).logEvent("add_click", null);
                ((MainActivity) locationsBottomSheetFragment.requireActivity()).applyProState(true);
            } else {
                MainActivity mainActivity = (MainActivity) locationsBottomSheetFragment.requireActivity();
                // An unchanged id skips selectLocation; for example, tapping location 3 while 3 is
                // selected only runs applyProState(false).
                if (mainActivity.mainViewModel.selectedLocationId.getValue().intValue() != locationId) {
                    mainActivity.mainViewModel.selectLocation(locationId);
                }
                mainActivity.applyProState(false);
            }
        }
        locationsBottomSheetFragment.dismiss();
    }
}
