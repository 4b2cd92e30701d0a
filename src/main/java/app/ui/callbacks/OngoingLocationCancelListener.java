/*
 * Cancelling the dialog this listener is attached to unchecks the given switch and disables the
 * fragment's "ongoing_icon" preference.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

public final class OngoingLocationCancelListener implements DialogInterface.OnCancelListener {
    public final SettingsFragment fragment;
    public final Preference preference;

    /**
     * The preference must be a SwitchPreferenceCompat, since onCancel casts it to one.
     */
    public OngoingLocationCancelListener(SettingsFragment settingsFragment, Preference preference) {
        this.fragment = settingsFragment;
        this.preference = preference;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        SettingsFragment settingsFragment = this.fragment;
        ((SwitchPreferenceCompat) this.preference).setChecked(false);
        // findPreference returns null for an unknown key, so this key must exist in the fragment's
        // preference hierarchy.
        settingsFragment.findPreference("ongoing_icon").setEnabled(false);
    }
}
