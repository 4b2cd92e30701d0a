/*
 * Dialog button that repeats the location access request on the search fragment. The dialog and
 * button index are ignored, so every press asks again.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

/**
 * The dialog's try-again button: asks for location access again.
 */
public final class TryAgainClickListener implements DialogInterface.OnClickListener {
    public final LocationSearchFragment fragment;

    public TryAgainClickListener(LocationSearchFragment locationSearchFragment) {
        this.fragment = locationSearchFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.requestLocationAccess();
    }
}
