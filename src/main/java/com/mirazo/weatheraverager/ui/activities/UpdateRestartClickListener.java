/*
 * A click listener for the update snackbar's action. It calls completeUpdate on the activity's
 * appUpdateManager, so that field must be set before the snackbar is shown.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.view.View;

/**
 * The "restart" action of the update snackbar: installs the downloaded update.
 */
public final class UpdateRestartClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public UpdateRestartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appUpdateManager.completeUpdate();
    }
}
