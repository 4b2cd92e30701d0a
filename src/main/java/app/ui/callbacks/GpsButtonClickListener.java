/*
 * Click handler whose only action is to call the fragment's requestLocationAccess, so every click
 * asks again and nothing here checks for earlier consent.
 */
package app.ui.callbacks;

import android.view.View;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

/**
 * Asks for location access whenever the search view is clicked.
 */
public final class GpsButtonClickListener implements View.OnClickListener {
    private final LocationSearchFragment fragment;

    public GpsButtonClickListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.requestLocationAccess();
    }
}
