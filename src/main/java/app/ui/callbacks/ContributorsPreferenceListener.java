/*
 * Preference click handler that launches the contributors activity and copies the theme extra from
 * the about activity's own intent.
 */
package app.ui.callbacks;

import android.content.Intent;

import androidx.preference.Preference;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.AboutActivity;
import com.mirazo.weatheraverager.ui.activities.ContributorsActivity;

// Opens the contributors screen in the about screen's theme.
public final class ContributorsPreferenceListener implements Preference.OnPreferenceClickListener {
    public final AboutActivity.AboutPreferenceFragment fragment;

    public ContributorsPreferenceListener(AboutActivity.AboutPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.requireContext(), ContributorsActivity.class);
        // If the about screen was started without a theme extra, AppTheme is passed instead, so
        // the contributors screen always receives a style.
        intent.putExtra("theme", fragment.requireActivity().getIntent().getIntExtra("theme", R.style.AppTheme));
        fragment.startActivity(intent);
        // Returning true stops any further handling of the click.
        return true;
    }
}
