/*
 * Handles the rate button of the rate prompt. It logs the click, records that the user rated so
 * the prompt can be skipped later, and then opens the store listing.
 */
package app.ui.callbacks;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

// "Rate" in the rate prompt: stops further prompts and opens the app's store page.
public final class RateDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FirebaseAnalytics.getInstance(activity).logEvent("rate_click", null);
        // apply writes the flag in the background; the store is opened right after without waiting
        // for the write.
        activity.uiPrefs.edit().putBoolean("rated", true).apply();
        try {
            // The market scheme needs a store app to resolve it. Without one, startActivity throws
            // ActivityNotFoundException and control drops to the web page fallback.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // no store app installed, open the store page instead
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
