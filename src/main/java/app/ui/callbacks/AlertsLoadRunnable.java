/*
 * Background task that loads the alerts for one location id into the activity's alerts field, then
 * schedules the list setup.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.activities.AlertsActivity;

// Reads the alerts of one location off the main thread, then fills the list on the UI thread.
public final class AlertsLoadRunnable implements Runnable {
    public final AlertsActivity activity;
    public final int id;

    public AlertsLoadRunnable(AlertsActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        activity.alerts = activity.weatherRepository.getWeatherAlerts(id);
        // Posting comes after the assignment, so AlertsRecyclerSetupTask sees the loaded list.
        activity.runOnUiThread(new AlertsRecyclerSetupTask(activity));
    }
}
