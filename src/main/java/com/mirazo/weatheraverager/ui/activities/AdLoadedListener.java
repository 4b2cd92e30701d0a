/*
 * An ad listener that reveals the banner it was given once an ad loads. Only onAdLoaded is
 * overridden, so a failed load leaves the banner as it was.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Shows the banner, added invisible, once it has loaded.
 */
public final class AdLoadedListener extends AdListener {
    public final MainActivity activity;
    public final AdView adView;

    public AdLoadedListener(MainActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }
}
