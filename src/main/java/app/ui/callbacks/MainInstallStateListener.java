/*
 * Play Core install-state listener that reacts only to the DOWNLOADED status by asking the
 * activity to show its update snackbar.
 */
package app.ui.callbacks;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

// Offers the restart once a flexible update has been downloaded.
public final class MainInstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public MainInstallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // Other statuses, such as downloading or installing, are ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        }
    }
}
