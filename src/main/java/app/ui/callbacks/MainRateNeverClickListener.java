/*
 * Dialog button handler that, unlike the rate_defer handler, writes the rated flag, so later reads
 * of "rated" from uiPrefs see true.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

import java.util.Objects;

// Logs the rate_never analytics event and marks the app as rated in prefs.
public final class MainRateNeverClickListener
  implements DialogInterface.OnClickListener
{
  public final MainActivity activity;

  public MainRateNeverClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    Objects.requireNonNull(activity);
    FirebaseAnalytics.getInstance(activity).logEvent("rate_never", null);
    // apply() updates the in-memory value at once and writes to disk asynchronously.
    activity.uiPrefs.edit().putBoolean("rated", true).apply();
  }
}
