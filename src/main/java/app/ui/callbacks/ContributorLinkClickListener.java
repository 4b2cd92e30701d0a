/*
 * Each contributor's preference row gets its own listener, holding the fragment that launches the
 * intent and the contributor whose URL it opens.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.mirazo.weatheraverager.data.models.Contributor;
import com.mirazo.weatheraverager.ui.activities.ContributorsActivity;

import java.util.Objects;

// Opens the contributor's URL with a VIEW intent when the preference is clicked.
public final class ContributorLinkClickListener implements Preference.OnPreferenceClickListener {

    public final ContributorsActivity.ContributorsPreferenceFragment fragment;

    public final Contributor contributor;

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ContributorsActivity.ContributorsPreferenceFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // The contributor's URL string is parsed as it is, and the system picks the app that views
        // that URI.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(contributor.getUrl())));
        // Returning true marks the click as handled.
        return true;
    }

    public ContributorLinkClickListener(ContributorsActivity.ContributorsPreferenceFragment fragment, Contributor contributor) {
        this.fragment = fragment;
        this.contributor = contributor;
    }
}
