package app.support;

import com.google.android.gms.location.LocationRequest;

/**
 * The request used wherever a fresh device fix is needed: high accuracy, one update.
 */
public final class LocationRequests {

    private LocationRequests() {
    }

    public static LocationRequest create() {
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000L)
                .setFastestInterval(5000L)
                .setNumUpdates(1);
    }
}
