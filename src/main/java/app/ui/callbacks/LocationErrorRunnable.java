/*
 * Reports a failed location lookup on the search screen with a short toast. The text is "Error: "
 * followed by the exception's localized message, so a message-less exception shows "Error: null".
 * The fragment must be attached.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

import java.io.IOException;

public final class LocationErrorRunnable implements Runnable {
    private final LocationSearchFragment fragment;
    private final IOException exception;

    public LocationErrorRunnable(LocationSearchFragment fragment, IOException exception) {
        this.fragment = fragment;
        this.exception = exception;
    }

    @Override
    public final void run() {
        Toast.makeText(this.fragment.requireContext(),
                "Error: " + this.exception.getLocalizedMessage(),
                Toast.LENGTH_SHORT).show();
    }
}
