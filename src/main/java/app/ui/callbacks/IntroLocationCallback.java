/*
 * Both outcomes go through runOnUiThread, so they behave the same whichever thread the repository
 * calls back on.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.mirazo.weatheraverager.ui.activities.IntroActivity;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

// Result of fetching the first location's weather in the intro: on success the main screen opens
// in place of the intro; on failure the loading frame hides and an error toast shows.
public final class IntroLocationCallback implements WeatherRepository.WeatherCallback {
    public final IntroActivity activity;

    public IntroLocationCallback(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Weather weather) {
        // The fetched Weather is not used, because only success matters for leaving the intro.
        activity.runOnUiThread(() -> {
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing after starting MainActivity takes the intro off the back stack, so Back
            // from the main screen does not return to it.
            activity.finish();
        });
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(new IntroFetchErrorTask(this));
    }
}
