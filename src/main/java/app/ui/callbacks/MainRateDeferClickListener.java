/*
 * Dialog button handler holding the main activity, which supplies the Context for the Analytics
 * instance; the dialog and the button index are ignored.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

import java.util.Objects;

// Logs the rate_defer analytics event; the rated preference is left unchanged.
public final class MainRateDeferClickListener
  implements DialogInterface.OnClickListener
{
  public final MainActivity activity;

  public MainRateDeferClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    Objects.requireNonNull(activity);
    // A null bundle logs the event without parameters.
    FirebaseAnalytics.getInstance(activity).logEvent("rate_defer", null);
  }
}
