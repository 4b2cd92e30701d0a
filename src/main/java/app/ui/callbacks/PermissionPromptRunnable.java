/*
 * Wraps one call to the search fragment's permission prompt in a Runnable, so it can be posted and
 * run later against the fragment held from construction.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

/**
 * Runs the location permission prompt on the search fragment.
 */
public final class PermissionPromptRunnable implements Runnable {
    private final LocationSearchFragment fragment;

    public PermissionPromptRunnable(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.showPermissionPrompt();
    }
}
