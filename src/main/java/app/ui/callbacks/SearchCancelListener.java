package app.ui.callbacks;

import android.content.DialogInterface;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

/**
 * Despite the name, this click asks for location access again.
 */
public final class SearchCancelListener implements DialogInterface.OnClickListener {
    public final LocationSearchFragment fragment;

    public SearchCancelListener(LocationSearchFragment locationSearchFragment) {
        this.fragment = locationSearchFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.requestLocationAccess();
    }
}
