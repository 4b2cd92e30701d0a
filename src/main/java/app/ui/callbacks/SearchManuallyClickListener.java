/*
 * Connects a dialog button to the search fragment. The fragment is fixed at construction, and each
 * click relaunches its place autocomplete.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

/**
 * Reopens place autocomplete when the dialog button is pressed, whichever button it is.
 */
public final class SearchManuallyClickListener implements DialogInterface.OnClickListener {
    public final LocationSearchFragment fragment;

    public SearchManuallyClickListener(LocationSearchFragment locationSearchFragment) {
        this.fragment = locationSearchFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.launchAutocomplete();
    }
}
