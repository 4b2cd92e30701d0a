/*
 * Closes the privacy screen from its toolbar; finishing the activity returns to the screen below
 * it in the back stack.
 */
package app.ui.callbacks;

import android.view.View;

import com.mirazo.weatheraverager.ui.activities.PrivacyActivity;

// Finishes the activity when the toolbar's back arrow is clicked.
public final class PrivacyCloseListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public PrivacyCloseListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
