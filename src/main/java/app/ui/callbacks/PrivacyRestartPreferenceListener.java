package app.ui.callbacks;

import androidx.preference.Preference;

import com.google.android.material.snackbar.Snackbar;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.PrivacyActivity;

// Shows a restart snackbar when the preference changes.
public final class PrivacyRestartPreferenceListener implements Preference.OnPreferenceChangeListener {

    public final PrivacyActivity.PrivacyFragment fragment;

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The view must exist or the call fails.
        Snackbar.make(fragment.getView(), R.string.restart, Snackbar.LENGTH_SHORT).show();
        // Returning true lets the new value be saved.
        return true;
    }

    public PrivacyRestartPreferenceListener(PrivacyActivity.PrivacyFragment fragment) {
        this.fragment = fragment;
    }
}
