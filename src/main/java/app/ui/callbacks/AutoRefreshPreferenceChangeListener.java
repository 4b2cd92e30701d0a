/*
 * Handles toggles of the auto-refresh switch. The new value is applied to the switch, the stored
 * preference, the interval preference's enabled state and the view model's refresh schedule, and
 * background location access is requested when the switch is turned on.
 */
package app.ui.callbacks;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

import app.viewmodel.WeatherViewModel;

import java.util.Objects;

public final class AutoRefreshPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    public AutoRefreshPreferenceChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Objects.requireNonNull(fragment);
        // A non-Boolean value would throw here.
        boolean isEnabled = (Boolean) newValue;
        boolean handled;
        // Without an attached context nothing changes and false is returned, so the framework does
        // not save the toggle.
        if (fragment.getContext() != null) {
            ((SwitchPreferenceCompat) preference).setChecked(isEnabled);
            if (isEnabled) fragment.requestBackgroundLocationPermission();
            fragment.prefs.edit().putBoolean("auto_refresh", isEnabled).apply();
            fragment.findPreference("auto_refresh_interval").setEnabled(isEnabled);
            WeatherViewModel locationModel = fragment.locationViewModel;
            // The schedule uses the view model's own stored location id.
            locationModel.scheduleAutoRefresh(isEnabled, locationModel.locationId);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
