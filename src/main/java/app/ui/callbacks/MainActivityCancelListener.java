package app.ui.callbacks;

import android.content.DialogInterface;

import com.mirazo.weatheraverager.ui.activities.MainActivity;

// Clears the activity's dialog-showing flag when the dialog is cancelled.
public final class MainActivityCancelListener
  implements DialogInterface.OnCancelListener
{
  /**
   * The listener keeps this activity reachable for as long as the dialog holds the listener.
   */
  public final MainActivity activity;

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    // Cancelling by back press or an outside tap does not go through the button listeners, so the
    // flag is reset here.
    this.activity.showingDialog = false;
  }

  public MainActivityCancelListener(MainActivity activity)
  {
    this.activity = activity;
  }
}
