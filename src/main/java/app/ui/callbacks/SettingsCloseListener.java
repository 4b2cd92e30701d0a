/*
 * Closes the settings screen from its toolbar; finishing the activity returns to the screen below
 * it in the back stack.
 */
package app.ui.callbacks;

import android.view.View;

import com.mirazo.weatheraverager.ui.activities.SettingsActivity;

// Finishes the activity when the toolbar's back arrow is clicked.
public final class SettingsCloseListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsCloseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
