/*
 * Runnable that reports an IOException from a location lookup as a toast on the location search
 * screen.
 */
package app.ui.callbacks;

import android.widget.Toast;


import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

import java.io.IOException;

/**
 * Runnable that shows a short toast of the form "Error: " followed by the exception's localized
 * message. It must be posted to the UI thread.
 */
public final class GpsLocationErrorRunnable implements Runnable {
    public final LocationSearchFragment fragment;
    public final IOException exception;

    @Override
    public final void run() {

        // A null localized message appears as "Error: null". requireContext throws if the fragment
        // detached before this runs.
        Toast.makeText(fragment.requireContext(), "Error: " + exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }

    public GpsLocationErrorRunnable(LocationSearchFragment fragment, IOException exception) {
        this.fragment = fragment;
        this.exception = exception;
    }
}
