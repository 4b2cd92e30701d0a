package app.ui.callbacks;

import android.content.Intent;

import androidx.preference.Preference;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.ui.activities.PrivacyActivity;
import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

import java.util.Objects;

/**
 * Preference click handler that opens PrivacyActivity with the host intent's extras plus the
 * current theme.
 */
public final class PrivacyClickListener
implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.fragment;
        Objects.requireNonNull(settingsFragment);
        Intent intent = new Intent(settingsFragment.getContext(), PrivacyActivity.class);
        // Forwards every extra from the host activity's intent.
        intent.putExtras(settingsFragment.requireActivity().getIntent());
        intent.putExtra("theme", settingsFragment.theme);
        settingsFragment.startActivity(intent);
        FirebaseAnalytics.getInstance(settingsFragment.requireContext()).logEvent("privacy_click", null);
        return true;
    }

    public PrivacyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
