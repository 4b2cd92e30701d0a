/*
 * Sends the user from the settings rate preference to the app's store listing. It tries the store
 * app through a market: URI, falls back to the web listing, then logs a rate_click event.
 */
package app.ui.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

public final class RatePreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public RatePreferenceListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // True tells the preference framework the click was handled. It is false only when the
        // fragment has no context and nothing was launched.
        boolean handled;
        if (fragment.getContext() != null) {
            Context context = fragment.getContext();
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no store app installed, open the store page instead
                fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
            // Logged after the launch attempt, whereas RateAppListener logs before launching.
            FirebaseAnalytics.getInstance(fragment.getContext()).logEvent("rate_click", null);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
