/*
 * Bottom-sheet click handler that logs an analytics event first, then builds a store link from the
 * running package name, offers it through a share chooser and dismisses the sheet.
 */
package app.ui.bottomsheet.clyma.callbacks;

import android.content.Intent;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.ClymaBottomSheetFragment;

/**
 * Shares the app's store link as plain text through the system chooser, then closes the sheet.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final ClymaBottomSheetFragment fragment;

    public ShareClickListener(ClymaBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("share_click", null);
        // getPackageName ties the link to the installed build's own listing, so a package
        // com.example.app gives ...?id=com.example.app.
        String link = "http://play.google.com/store/apps/details?id=" + fragment.requireContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.share_text, link));
        // createChooser shows the picker even when the user has a default share app.
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.label_share)));
        // Dismissal comes last because building and starting the intent still need the fragment's
        // context and strings.
        fragment.dismiss();
    }
}
