/*
 * Change handler for the ongoing icon mode list. While the fragment is attached and an ongoing
 * location id is stored, it restarts the ongoing notification with the new mode flag.
 */
package app.ui.callbacks;

import androidx.preference.Preference;

import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;
import com.mirazo.weatheraverager.utils.AppUtils;

/**
 * Preference change handler. It refreshes the ongoing location entry and only accepts the change
 * while the fragment is attached.
 */
public final class OngoingIconModeListener
implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object object) {
        SettingsFragment settingsFragment = this.fragment;
        boolean includeGps = false;
        if (settingsFragment.getActivity() != null) {
            // A new value of "0" means GPS is included.
            includeGps = ((String)object).equals("0");
            // -1 is the default when no ongoing location has been saved, and it skips the restart.
            int id = settingsFragment.prefs.getInt("ongoing_loc_id", -1);
            if (id != -1) {
                // Choosing "1" with a stored id of 7 restarts the notification for 7 with the flag
                // false, and the method still returns true.
                AppUtils.startOngoingNotification(settingsFragment.getActivity().getApplicationContext(),
                        id, true, includeGps);
            }
            // The change is accepted whenever the fragment is attached. The earlier value only
            // feeds the startOngoingNotification call.
            includeGps = true;
        }
        // When the fragment is detached the result stays false, so the framework keeps the old
        // value.
        return includeGps;
    }

    public OngoingIconModeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
