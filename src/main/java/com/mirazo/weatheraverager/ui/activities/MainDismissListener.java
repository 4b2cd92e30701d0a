/*
 * A dismiss listener for the loading dialog. It resets MainActivity.showingDialog so that code
 * checking the flag may show a dialog again, and it runs however the dialog is closed.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.content.DialogInterface;

/**
 * Clears the loading-dialog flag when the rewarded-ad loading dialog goes away.
 */
public final class MainDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.showingDialog = false;
    }
}
