/*
 * Opens the debug screen when its settings preference is clicked, launching DebugActivity from the
 * fragment's activity.
 */
package app.ui.callbacks;

import android.content.Intent;

import androidx.preference.Preference;

import com.mirazo.weatheraverager.ui.activities.DebugActivity;
import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

public final class DebugClickListener
implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.fragment;
        // The intent's target is built from the application context, but the start goes through
        // the hosting activity. Returning true marks the click as handled.
        settingsFragment.requireActivity().startActivity(new Intent(settingsFragment.requireContext()
                .getApplicationContext(), DebugActivity.class));
        return true;
    }

    public DebugClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
