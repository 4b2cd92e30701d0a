/*
 * Defers showing a resolved location on the search fragment. The name and coordinates are captured
 * when the runnable is built and are passed on unchanged when it runs.
 */
package app.ui.callbacks;

import app.weather.model.Coordinates;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

/**
 * Deferred call that shows one resolved location result, keeping the name and coordinates fixed at
 * construction.
 */
public final class ShowLocationResultRunnable implements Runnable {
    public final LocationSearchFragment fragment;
    public final String locationName;
    public final Coordinates location;

    public ShowLocationResultRunnable(LocationSearchFragment fragment, String locationName, Coordinates location) {
        // The references are stored as given, so later changes to the Coordinates object appear
        // when the runnable runs.
        this.fragment = fragment;
        this.locationName = locationName;
        this.location = location;
    }

    @Override
    public final void run() {
        // The city name is read from the fragment when this runs, not when it is constructed.
        this.fragment.showLocationResult(this.fragment.cityName, this.locationName, this.location);
    }

}
