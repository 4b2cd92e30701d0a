package app.ui.callbacks;

import androidx.preference.Preference;

import com.google.android.material.snackbar.Snackbar;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.PrivacyActivity;

// Shows a restart snackbar when the preference changes.
public final class PrivacyRestartPreferenceListener implements Preference.d {

    public final PrivacyActivity.PrivacyFragment fragment;

    @Override
    public boolean a(Preference preference, Object newValue) {
        // Duration -1 is Snackbar.LENGTH_SHORT; the view must exist or the call fails.
        Snackbar.k(fragment.getView(), R.string.restart, -1).m();
        // Returning true lets the new value be saved.
        return true;
    }

    public PrivacyRestartPreferenceListener(PrivacyActivity.PrivacyFragment fragment) {
        this.fragment = fragment;
    }
}
