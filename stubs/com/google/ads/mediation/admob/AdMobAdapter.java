// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads 19.x), which no
// registry here serves and which is not rebuilt: no ad ever fills.
// The AdMob adapter class only names the network whose extras (npa) an AdRequest carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
