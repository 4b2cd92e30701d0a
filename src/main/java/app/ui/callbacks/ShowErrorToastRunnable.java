/*
 * Shows a short toast of "Error: " plus the IOException's localized message; a null message prints
 * as "null". Toast.makeText needs a thread with a Looper.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import java.io.IOException;

public final class ShowErrorToastRunnable implements Runnable {
    public final HomeFragment fragment;
    public final IOException exception;

    public ShowErrorToastRunnable(HomeFragment homeFragment, IOException exception) {
        this.fragment = homeFragment;
        this.exception = exception;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(this.fragment.requireContext(), "Error: " + this.exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }
}
