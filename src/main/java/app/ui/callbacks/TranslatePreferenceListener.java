/*
 * Handles a click on the about screen's translate entry by opening the URL from the translate_url
 * string resource in any app that can view it.
 */
package app.ui.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.AboutActivity;

// Opens the page where the app's texts are translated.
public final class TranslatePreferenceListener implements Preference.OnPreferenceClickListener {
    public final AboutActivity.AboutPreferenceFragment fragment;

    public TranslatePreferenceListener(AboutActivity.AboutPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.translate_url))));
        } catch (ActivityNotFoundException e) {
            // When no app can view the link, the error is only printed and the click passes
            // silently.
            e.printStackTrace();
        }
        // True marks the click as handled, even when no page opened.
        return true;
    }
}
