/*
 * Click handler that ends the alerts screen and returns to the activity beneath it. The stored
 * activity is its only state.
 */
package app.ui.callbacks;

import android.view.View;

import com.mirazo.weatheraverager.ui.activities.AlertsActivity;

// Finishes the activity when the toolbar's back arrow is clicked.
public final class AlertsCloseListener implements View.OnClickListener {
    public final AlertsActivity activity;

    public AlertsCloseListener(AlertsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
