/*
 * Handles a change to the auto-refresh interval preference. It checks pro access, saves the new
 * minutes itself, updates the location view model and reschedules the refresh. Returning false
 * rejects the change, so the preference keeps its old value; returning true lets it take the new
 * one.
 */
package app.ui.callbacks;

import androidx.preference.Preference;

import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

/**
 * Applies a new auto-refresh interval; users without pro are sent to the pro page and the change
 * is refused.
 */
public final class RefreshIntervalChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;

    public RefreshIntervalChangeListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        SettingsFragment settingsFragment = this.fragment;
        // A detached fragment rejects the change before any requireActivity call below could
        // throw.
        if (settingsFragment.getActivity() == null) {
            return false;
        }
        // A null pro manager counts as allowed.
        if (!(((MainActivity) settingsFragment.requireActivity()).proManager == null || ((MainActivity) settingsFragment.requireActivity()).proManager.proUpgraded)) {
            ((MainActivity) settingsFragment.requireActivity()).showProPage();
            return false;
        }
        // The list value arrives as a string, so "30" becomes 30; a non-numeric string makes
        // parseInt throw NumberFormatException.
        int interval = Integer.parseInt((String) obj);
        // A value of -1 is a placeholder and is never saved.
        if (interval == -1) {
            return false;
        }
        // Example: with gps_added true and current_location_id 5, choosing 30 stores 30 under the
        // preference key, sets the view model to 30 and reschedules for id 5.
        settingsFragment.prefs.edit().putInt(preference.getKey(), interval).apply();
        settingsFragment.locationViewModel.refreshIntervalMinutes = interval;
        int currentLocationId = settingsFragment.prefs.getInt("current_location_id", -1);
        boolean gpsAdded = settingsFragment.prefs.getBoolean("gps_added", false);
        // Reloads using the current location id only when GPS was added; otherwise -1 is passed.
        settingsFragment.locationViewModel.scheduleAutoRefresh(settingsFragment.prefs.getBoolean("auto_refresh", true), gpsAdded ? currentLocationId : -1);
        settingsFragment.requestBackgroundLocationPermission();
        return true;
    }
}
