/*
 * Dialog click listener that stores true under the "gps_never" key through the home fragment's
 * editor; it keeps no state of its own beyond the fragment reference.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Records the choice never to ask about GPS again.
 */
public final class HomeGpsNeverListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public HomeGpsNeverListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both arguments are ignored, so any dialog button wired to this listener sets the same flag.
     */
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        this.fragment.editor.putBoolean("gps_never", true).apply();
    }

}
