/*
 * An empty completion listener for Mobile Ads initialisation. It holds no state, so one shared
 * INSTANCE serves every caller, and nothing happens when initialisation finishes.
 */
package com.mirazo.weatheraverager.ui.activities;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Listener for the Mobile Ads initialisation; nothing waits for it.
 */
public final class NoopAdListener implements OnInitializationCompleteListener {
    public static final NoopAdListener INSTANCE = new NoopAdListener();

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
