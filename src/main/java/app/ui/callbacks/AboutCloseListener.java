/*
 * Keeps the about activity so that a click can end it, which returns the user to the screen
 * beneath it.
 */
package app.ui.callbacks;

import android.view.View;

import com.mirazo.weatheraverager.ui.activities.AboutActivity;

// Finishes the activity when the toolbar's back arrow is clicked.
public final class AboutCloseListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
