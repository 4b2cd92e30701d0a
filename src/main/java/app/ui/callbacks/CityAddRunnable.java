/*
 * Adds a city's weather to the home list unless an entry with the same city and country names
 * already exists. For a duplicate, the matching entry goes to the UI thread to be selected and
 * reported. Otherwise the forecast view model fetches the weather and reports back through a
 * callback tied to the request id.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import app.weather.model.Coordinates;
import app.weather.model.Weather;

import java.util.Objects;

public final class CityAddRunnable implements Runnable {
    private final HomeFragment fragment;
    private final String name;
    private final String alternateName;
    private final Coordinates location;
    private final int requestId;

    public CityAddRunnable(HomeFragment fragment, String name, String alternateName, Coordinates location, int requestId) {
        this.fragment = fragment;
        this.name = name;
        this.alternateName = alternateName;
        this.location = location;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        String alternateName = this.alternateName;
        int requestId = this.requestId;
        Objects.requireNonNull(fragment);
        // When both names are equal, the alternate is blanked, so the duplicate check and the
        // stored country name do not repeat the city.
        if (name.equals(alternateName)) alternateName = "";
        for (Weather entry : fragment.locations) {
            if (!entry.getCityName().equals(name) ||
                    !entry.getCountryName().equals(alternateName)) continue;
            if (fragment.getActivity() != null) {
                fragment.requireActivity().runOnUiThread(
                        new CityAlreadyAddedRunnable(fragment, entry, name));
            }
            // Returns after the first match, so no fetch is started for a duplicate.
            return;
        }
        // An empty name falls back to the alternate name as the displayed city name.
        fragment.forecastViewModel.addWeather(location, requestId,
                TextUtils.isEmpty(name) ? alternateName : name,
                alternateName, new HomeWeatherCallback(fragment, requestId));
    }
}
