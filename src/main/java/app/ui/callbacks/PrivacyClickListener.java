/*
 * Opens the privacy screen from settings and logs a privacy_click analytics event.
 */
package app.ui.callbacks;

import android.content.Intent;

import androidx.preference.Preference;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.ui.activities.PrivacyActivity;
import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

import java.util.Objects;

public final class PrivacyClickListener
implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Objects.requireNonNull(fragment);
        Intent intent = new Intent(fragment.getContext(), PrivacyActivity.class);
        // All extras of the activity's launch intent are copied first, then the fragment's theme
        // is added under the theme key. The privacy screen thus starts with the same extras plus
        // the current theme.
        intent.putExtras(fragment.requireActivity().getIntent());
        intent.putExtra("theme", fragment.theme);
        fragment.startActivity(intent);
        // The event is logged after the activity starts; returning true marks the click as
        // handled.
        FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("privacy_click", null);
        return true;
    }

    public PrivacyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
