// Stand-in for play-services-location (needs Google Play services, which this host lacks): only the members the
// app calls, handing on to Android's LocationManager.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
