/*
 * Handles a choice in the ongoing-notification location dialog. The clicked index is looked up in
 * a map from list positions to location ids. When it is found, the id is saved, the ongoing
 * notification starts with the chosen icon style, the preference's summary and switch are updated,
 * the icon preference is enabled, and background location access is requested.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;
import com.mirazo.weatheraverager.utils.AppUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class OngoingLocationDialogListener implements DialogInterface.OnClickListener {
    private final SettingsFragment fragment;
    private final Map locationIds;
    private final Preference preference;
    private final List labels;

    public OngoingLocationDialogListener(SettingsFragment fragment, Map locationIds, Preference preference, List labels) {
        this.fragment = fragment;
        this.locationIds = locationIds;
        this.preference = preference;
        this.labels = labels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(fragment);
        // An index with no mapped id, such as a negative button code, changes nothing.
        if (locationIds.containsKey(which)) {
            int locationId = (Integer) locationIds.get(which);
            fragment.prefs.edit().putInt("ongoing_loc_id", locationId).apply();
            ListPreference ongoingIconPref = (ListPreference) fragment.findPreference("ongoing_icon");
            // The icon preference holds a numeric string; the final argument below is true only
            // when it parses to 0.
            int iconNum = Integer.parseInt(ongoingIconPref.getValue());
            AppUtils.startOngoingNotification(fragment.getActivity().getApplicationContext(), locationId, true, iconNum == 0);
            preference.setSummary((CharSequence) labels.get(which));
            ((SwitchPreferenceCompat) preference).setChecked(true);
            fragment.findPreference("ongoing_icon").setEnabled(true);
            fragment.requestBackgroundLocationPermission();
        }
    }
}
