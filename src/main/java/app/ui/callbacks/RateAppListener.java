/*
 * Sends the user from the bottom sheet to the app's store listing. It logs a rate_click event and
 * tries the store app through a market: URI built from the package name. When no activity handles
 * that URI it falls back to the web listing, and it dismisses the sheet either way.
 */
package app.ui.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.ui.fragments.ClymaBottomSheetFragment;

public final class RateAppListener implements View.OnClickListener {
    public final ClymaBottomSheetFragment fragment;

    public RateAppListener(ClymaBottomSheetFragment clymaBottomSheetFragment) {
        this.fragment = clymaBottomSheetFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (fragment.getContext() != null) {
            Context context = fragment.getContext();
            FirebaseAnalytics.getInstance(context).logEvent("rate_click", null);
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the opened listing out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no store app installed, open the store page instead
                fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
            fragment.dismiss();
        }
    }
}
