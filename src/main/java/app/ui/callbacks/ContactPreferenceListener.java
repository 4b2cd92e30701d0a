/*
 * Preference click handler that builds an e-mail intent to the address held in a string resource,
 * with the app name as its subject.
 */
package app.ui.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.preference.Preference;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.AboutActivity;

// Opens an e-mail to the developer.
public final class ContactPreferenceListener implements Preference.OnPreferenceClickListener {
    public final AboutActivity.AboutPreferenceFragment fragment;

    public ContactPreferenceListener(AboutActivity.AboutPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // ACTION_SENDTO with a mailto URI limits the matching apps to e-mail clients.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + fragment.getString(R.string.contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name));
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no e-mail app installed, the address itself appears as a long toast, so the
            // user can still note it down.
            Toast.makeText(fragment.requireContext(), R.string.contact_email, Toast.LENGTH_LONG).show();
        }
        // Returning true marks the click as handled, so no further default handling runs.
        return true;
    }
}
