/*
 * Long-pressing a location row marks that location as pending in the main activity's view model,
 * applies the non-pro state and closes the locations bottom sheet.
 */
package app.ui.listeners;

import android.view.View;

import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.ui.fragments.LocationsBottomSheetFragment;
import com.mirazo.weatheraverager.ui.viewholders.LocationViewHolder;

import app.ui.adapters.LocationListAdapter;
import app.ui.callbacks.LocationsSheetListener;

public final class LocationLongClickListener implements View.OnLongClickListener {

    public final LocationViewHolder viewHolder;

    public LocationLongClickListener(LocationViewHolder locationViewHolder) {
        this.viewHolder = locationViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        LocationListAdapter.AddLocationListener listener = viewHolder.longClickListener;
        int position = viewHolder.clickState;
        // The holder's long-click listener must be a LocationsSheetListener, since only that type
        // gives access to the sheet fragment.
        LocationsBottomSheetFragment fragment = ((LocationsSheetListener) listener).fragment;
        if(fragment.getActivity() != null) {
            MainActivity activity = (MainActivity) fragment.requireActivity();
            // postValue delivers the id to observers later on the main thread, after this handler
            // returns.
            activity.mainViewModel.pendingLocationId.postValue(position);
            activity.applyProState(false);
            fragment.dismiss();
        }
        // Returning true consumes the long press, so no normal click follows it, even when the
        // fragment was detached and nothing happened.
        return true;
    }
}
