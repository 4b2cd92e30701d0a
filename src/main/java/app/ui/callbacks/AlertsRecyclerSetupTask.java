package app.ui.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mirazo.weatheraverager.ui.activities.AlertsActivity;
import com.mirazo.weatheraverager.ui.adapters.AlertAdapter;

import com.mirazo.weatheraverager.utils.RecyclerHelper;

// Creates the alerts adapter and attaches it, with a layout manager, to the alerts list.
public final class AlertsRecyclerSetupTask
  implements Runnable
{
  public final AlertsActivity activity;

  @Override
  public void run()
  {
    // The adapter receives the activity's current alerts and showItemDetail, so both must be ready
    // before this task runs.
    this.activity.alertAdapter = new AlertAdapter(this.activity.alerts, this.activity.showItemDetail);
    // Vertical and not reversed, so alerts run top to bottom.
    this.activity.alertsRecycler.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
    // Called after the layout manager is set and before the adapter is attached, with the same
    // list as its argument.
    RecyclerHelper.configureRecycler(this.activity.alertsRecycler);
    this.activity.alertsRecycler.setAdapter(this.activity.alertAdapter);
  }

  public AlertsRecyclerSetupTask(AlertsActivity activity)
  {
    this.activity = activity;
  }
}
