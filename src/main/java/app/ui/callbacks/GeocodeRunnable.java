/*
 * Reverse-geocodes a picked place's coordinates and hands the result to the location search
 * fragment on the UI thread. On success it stores the chosen name as the fragment's cityName and
 * posts a LocationSearchUpdater. A "grpc failed" IOException leads to another geocodePlace call,
 * counted by the fragment's geocodeRetries. Any other IOException message goes to a
 * LocationErrorRunnable.
 */
package app.ui.callbacks;

import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;
import com.mirazo.weatheraverager.utils.AppUtils;

import java.io.IOException;

import app.weather.model.Coordinates;

public final class GeocodeRunnable implements Runnable {
    public final LocationSearchFragment fragment;
    public final LatLng latLng;
    public final String name;
    public final Coordinates coordinates;
    public final Place place;

    public GeocodeRunnable(LocationSearchFragment locationSearchFragment, LatLng latLng, String name, Coordinates coordinates, Place place) {
        this.fragment = locationSearchFragment;
        this.latLng = latLng;
        this.name = name;
        this.coordinates = coordinates;
        this.place = place;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // Geocoder.getFromLocation is a blocking call, and all results go back through
            // runOnUiThread, so run can execute on a worker thread.
            String address = AppUtils.findCountryName(new Geocoder(fragment.requireContext()).getFromLocation(latLng.latitude, latLng.longitude, 10));
            // Set before posting because LocationSearchUpdater reads fragment.cityName when it
            // runs, not this local name.
            fragment.cityName = name;
            fragment.requireActivity().runOnUiThread(new LocationSearchUpdater(fragment, address, coordinates));
        } catch (IOException e) {
            if (e.getMessage() != null) {
                // the geocoder service fails now and then, so try again a few times
                if (e.getMessage().toLowerCase().contains("grpc failed")) {
                    // Pre-increment: starting from 0, failures one to five retry and the sixth
                    // shows the retry toast.
                    if (++fragment.geocodeRetries > 5) {
                        fragment.requireActivity().runOnUiThread(new LocationRetryToastRunnable(fragment));
                    } else {
                        fragment.geocodePlace(place);
                    }
                } else {
                    fragment.requireActivity().runOnUiThread(new LocationErrorRunnable(fragment, e));
                }
            }
            e.printStackTrace();
        }
    }
}
