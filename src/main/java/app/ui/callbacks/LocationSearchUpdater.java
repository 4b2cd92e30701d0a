/*
 * Shows a geocoded search result in the location search fragment; GeocodeRunnable posts it with
 * runOnUiThread.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

import app.weather.model.Coordinates;

public final class LocationSearchUpdater implements Runnable {
    public final LocationSearchFragment fragment;
    /**
     * Holds the string GeocodeRunnable got from AppUtils.findCountryName, not the city name.
     */
    public final String name;
    public final Coordinates coordinates;

    public LocationSearchUpdater(LocationSearchFragment locationSearchFragment, String str, Coordinates coordinates) {
        this.fragment = locationSearchFragment;
        this.name = str;
        this.coordinates = coordinates;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.showLocationResult(this.fragment.cityName, this.name, this.coordinates);
    }
}
