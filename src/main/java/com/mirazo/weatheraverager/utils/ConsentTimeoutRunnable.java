/*
 * Runs when the wait for a consent answer runs out: it builds a new MainActivityConsentCallback
 * for the held activity and reports a null status and false to it.
 */
package com.mirazo.weatheraverager.utils;

import com.mirazo.weatheraverager.ui.activities.MainActivity;

import app.ui.callbacks.MainActivityConsentCallback;

/**
 * Runs when no consent answer arrived in time: ads load as if consent had no result.
 */
public final class ConsentTimeoutRunnable implements Runnable {
    public final MainActivity activity;

    public ConsentTimeoutRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new MainActivityConsentCallback(activity).onConsentStatus(null, false);
    }
}
