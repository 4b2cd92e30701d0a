/*
 * Preference click handler that shows a dialog with the licences label as its title and the
 * licences text as its body, closed by a single OK button.
 */
package app.ui.callbacks;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.AboutActivity;

import app.support.NoOpClickListener;

// Shows the open-source licences of the libraries the app uses.
public final class LicensesPreferenceListener implements Preference.OnPreferenceClickListener {
    public final AboutActivity.AboutPreferenceFragment fragment;

    public LicensesPreferenceListener(AboutActivity.AboutPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.label_licenses)
                .setMessage(R.string.licenses_text)
                .setPositiveButton(R.string.ok, NoOpClickListener.instance)
                .show();
        // Returning true marks the click as handled.
        return true;
    }
}
