/*
 * Reverse-geocodes a GPS fix for the location search screen, storing the resolved city on the
 * fragment and handing the country and coordinates entry to LocationSearchUpdater on the main
 * thread. Geocoder errors reading as gRPC failures are retried through saveGpsLocation, counted in
 * the fragment's geocodeRetries. Other I/O errors show a message. An empty address list shows an
 * error followed by a permission prompt.
 */
package app.ui.callbacks;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;
import com.mirazo.weatheraverager.utils.AppUtils;

import app.weather.model.Coordinates;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class LocationGeocodeTask implements Runnable {
    public final LocationSearchFragment fragment;
    public final Location location;
    public final Coordinates entry;

    @Override
    public final void run() {
        Objects.requireNonNull(fragment);
        // The user may have left the screen by now; a retry finds the fragment detached too.
        if (fragment.getContext() == null) return;

        Geocoder geocoder;
        try {
            geocoder = new Geocoder(fragment.requireContext());
            List<Address> places = geocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 10);

            // An empty result makes get(0) throw IndexOutOfBoundsException, which the last catch
            // handles.
            String countryName = places.get(0)
                    .getCountryName();
            // The city name is written to the fragment directly; the updater receives only the
            // country and the entry.
            fragment.cityName = fragment.resolveCityName(places);

            if (fragment.getActivity() != null)
            fragment.requireActivity().runOnUiThread(new LocationSearchUpdater(fragment, countryName, entry));

        } catch (IOException ce) {
            if (ce.getMessage() != null) {
                if (ce.getMessage().toLowerCase().contains("grpc failed")) {
                    // The geocoder backend fails now and then, so retry a few times before giving up
                    fragment.geocodeRetries += 1;

                    // The counter goes up before this check, so increments 1 to 5 retry and the
                    // sixth shows the retry toast.
                    if (fragment.geocodeRetries > 5) {
                        if (fragment.getActivity() != null)
                        fragment.requireActivity().runOnUiThread(new GpsLocationRetryToastRunnable(fragment));
                    } else {
                        fragment.saveGpsLocation(location);
                    }
                } else {
                    // Like the home task, nothing is shown once the fragment is detached.
                    if (fragment.getActivity() != null)
                    fragment.requireActivity().runOnUiThread(new GpsLocationErrorRunnable(fragment, ce));
                }
            }

            ce.printStackTrace();
        } catch (IndexOutOfBoundsException ie) {
            try {
                // If the fragment has detached, requireActivity throws IllegalStateException,
                // which is written to the app's error log and to Logcat instead.
                fragment.requireActivity().runOnUiThread(new LocationSearchErrorRunnable(fragment));
            } catch (RuntimeException re) {
                AppUtils.logError(fragment.getContext(),
                        re.getMessage());
                Log.e("clyma.locationFragment", "findDetails: " + re.getMessage());
            } finally {
                // The permission prompt is posted after the error either way, as long as an
                // activity is still attached.
                if (fragment.getActivity() != null)
                fragment.requireActivity().runOnUiThread(new PermissionPromptRunnable(fragment));
            }
        }
    }

    public LocationGeocodeTask(LocationSearchFragment fragment, Location location, Coordinates entry) {
        this.fragment = fragment;
        this.location = location;
        this.entry = entry;
    }
}
