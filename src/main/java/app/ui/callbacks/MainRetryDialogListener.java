package app.ui.callbacks;

import android.content.DialogInterface;

import com.mirazo.weatheraverager.ui.activities.MainActivity;

// Shows the Pro page when the dialog button is tapped.
public final class MainRetryDialogListener
  implements DialogInterface.OnClickListener
{
  public final MainActivity activity;

  public MainRetryDialogListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The button's index and the dialog itself are not used.
    this.activity.showProPage();
  }
}
