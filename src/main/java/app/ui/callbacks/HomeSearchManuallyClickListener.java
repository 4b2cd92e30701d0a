/*
 * Dialog click handler for the home screen that sends every button press to the fragment's place
 * search and keeps only the fragment reference.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Dialog button handler that opens place search whatever button id or dialog is passed.
 */
public final class HomeSearchManuallyClickListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public HomeSearchManuallyClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( final DialogInterface dialog,  final int id) {
        fragment.openPlaceSearch();
    }

}
