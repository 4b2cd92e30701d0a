/*
 * Preference click handler for the privacy fragment; it only shows the restart message and changes
 * nothing itself.
 */
package app.ui.callbacks;

import androidx.preference.Preference;

import com.google.android.material.snackbar.Snackbar;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.PrivacyActivity;

// Shows a restart snackbar when the preference is clicked.
public final class PrivacyRestartClickListener implements Preference.OnPreferenceClickListener {

    public final PrivacyActivity.PrivacyFragment fragment;

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // getView() is null before the fragment's view exists or after it is destroyed, and
        // Snackbar.make needs a view to find its parent.
        Snackbar.make(fragment.getView(), R.string.restart, Snackbar.LENGTH_SHORT).show();
        // Returning true marks the click as handled.
        return true;
    }

    public PrivacyRestartClickListener(PrivacyActivity.PrivacyFragment fragment) {
        this.fragment = fragment;
    }
}
