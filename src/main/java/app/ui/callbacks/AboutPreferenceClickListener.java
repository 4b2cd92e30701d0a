/*
 * Opens the about screen when this settings preference is tapped, passes the settings fragment's
 * arguments on to the new activity, and logs an analytics event.
 */
package app.ui.callbacks;

import android.content.Intent;

import androidx.preference.Preference;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.ui.activities.AboutActivity;
import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

public final class AboutPreferenceClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;

    public AboutPreferenceClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.getContext(), AboutActivity.class);
        // Arguments are copied only when the fragment has a bundle; otherwise the intent carries
        // no extras.
        if (fragment.getArguments() != null) {
            intent.putExtras(fragment.getArguments());
        }
        fragment.startActivity(intent);
        FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("about_click", null);
        // Returning true marks the click as handled.
        return true;
    }
}
