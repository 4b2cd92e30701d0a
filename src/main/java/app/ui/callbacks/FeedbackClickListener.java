/*
 * Builds a feedback email when its settings preference is clicked: it logs an analytics event,
 * fills a mailto subject and an HTML device-information body, and attaches the app's log file when
 * one exists. The attachment is shared through a FileProvider URI, and each app that can handle
 * the mailto intent gets permission on it before the chooser opens. If no app can take the intent,
 * a short toast appears instead.
 */
package app.ui.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.preference.Preference;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

import java.io.File;
import java.util.List;
import java.util.Locale;
import android.content.pm.PackageManager;

public final class FeedbackClickListener
implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = this.fragment;
        FirebaseAnalytics.getInstance(settingsFragment.requireContext()).logEvent("feedback_click", null);
        boolean pro = false;
        if (settingsFragment.getActivity() != null) {
            // The pro flag comes from the host activity, which must be a MainActivity for the
            // cast; without an activity it stays false.
            pro = ((MainActivity)settingsFragment.requireActivity()).proManager.proUpgraded;
        }
        Context context = settingsFragment.requireContext();
        // The subject carries the hard-coded version name and build number, formatted with the
        // default locale.
        String subject = String.format((Locale.getDefault()), "Feedback - Clyma %s (%d)", "2.0.17", 166);
        // The body repeats those numbers and adds the pro flag, API level, Android release, brand,
        // device and model, wrapped in HTML tags. It ends with a prompt for the user's own text.
        String description = "<h6><code>" + "Device Information: <br>" + "Version: " + "2.0.17" + "<br>" + "Build: " + 166 + "<br>" + "Pro: " + pro + "<br>" + "API: " + Build.VERSION.SDK_INT + "<br>" + "Android: " + Build.VERSION.RELEASE + "<br>" + "Device: " + Build.BRAND + " " + Build.DEVICE + " " + Build.MODEL + "</code></h6>" + "Describe your issue/suggestion below:";
        File attachment = app.util.TypeConverters.getLogFile(context);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:feedback@mail.example?subject=" + subject + "&body=" + description));

        if (attachment != null) {
            String packageName = context.getPackageName();
            Uri attachmentUri = FileProvider.getUriForFile(context, packageName + ".fileprovider", attachment);

            // Apps are found by resolving this same mailto intent with default-category matching.
            List<ResolveInfo> complyingApps = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : complyingApps) {
                // Every email app that can receive the intent gets read and write URI permission
                // on the attachment.
                context.grantUriPermission(resolveInfo.activityInfo.packageName, attachmentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            intent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
            // The read flag on the intent itself also lets the receiving app open the attached
            // URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            // Wrapping the intent in a chooser lets the user pick the mail app each time.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.label_send_feedback)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.error_no_email, Toast.LENGTH_SHORT).show();
        }
        // Returns true whether or not a mail app was found, so the click always counts as handled.
        return true;
    }

    public FeedbackClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
