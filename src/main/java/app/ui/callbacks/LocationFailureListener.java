/*
 * Handles a failed location request on the home screen. A failure the user can resolve either
 * prompts them to turn on location or refreshes the last saved location, and a stored counter
 * chooses between the two.
 */
package app.ui.callbacks;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import android.content.IntentSender;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import app.weather.model.Weather;

import java.util.Objects;

public final class LocationFailureListener implements OnFailureListener {
    public final HomeFragment fragment;

    @Override
    public final void onFailure(Exception exception) {
        Objects.requireNonNull(fragment);
        // Other exceptions are ignored and leave the counter unchanged.
        if (exception instanceof ResolvableApiException) {

            // Only ask to enable location on every fifth failure; otherwise refresh the saved location
            int gpsPrompts = fragment.preferences.getInt("gps_prompts", 0);
            // At a counter of 0 the prompt shows, at 1 to 4 the saved place refreshes, and at 5
            // the prompt shows again, and so on.
            if (gpsPrompts % 5 == 0) {
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                    if (fragment.getActivity() != null) {
                        // The outcome returns to the activity under request code 3001. A detached
                        // fragment skips the prompt but still counts it.
                        resolvable.startResolutionForResult(fragment.requireActivity(), 3001);
                    }
                } catch (IntentSender.SendIntentException ignored) {
                }
            } else {
                fragment.pendingLocationId = fragment.preferences.getInt("current_location_id", -1);

                Weather weather = fragment.getLocationById(fragment.pendingLocationId);
                // No refresh happens if the stored id, or the -1 default, matches no saved
                // location.
                if (weather != null) {
                    fragment.forecastViewModel.refreshWeather(fragment.pendingLocationId,
                            weather.getCoordinates(), weather.getCityName(), weather.getCountryName());
                }
            }
            fragment.preferences.edit().putInt("gps_prompts", gpsPrompts + 1).apply();
        }
    }

    public LocationFailureListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
