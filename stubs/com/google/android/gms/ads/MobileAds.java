// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads 19.x), which no
// registry here serves and which is not rebuilt: no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Collections;

public class MobileAds {
    private static final Object lock = new Object();
    private static boolean initialized;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        // Initialisation runs at most once per process: the flag is checked and set under the same
        // lock.
        synchronized (lock) {
            if (!initialized) {
                initialized = true;
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(Collections::emptyMap));
                }
            }
        }
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new never-filling video on each call, unlike the real SDK's single shared instance.
        return new RewardedVideoAd.NoFill();
    }
}
