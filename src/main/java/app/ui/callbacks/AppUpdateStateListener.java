package app.ui.callbacks;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

import java.util.Objects;

// Receives the app update info. Shows the update snackbar when the install status is 11,
// and when the update availability is 3 starts the update flow with the remote-configured
// update type (request code 4001) if that type is not negative.
public final class AppUpdateStateListener
  implements OnSuccessListener<AppUpdateInfo>
{
  public final MainActivity activity;

  @Override
  public final void onSuccess(AppUpdateInfo result)
  {
    MainActivity activity = this.activity;
    AppUpdateInfo updateInfo = result;
    Objects.requireNonNull(activity);
    // 11 is the install status for a downloaded update.
    if (updateInfo.installStatus() == 11)
      activity.showUpdateSnackbar();
    // 3 is the availability value that starts the update flow.
    if (updateInfo.updateAvailability() == 3)
    {
      int intVal = (int) FirebaseRemoteConfig.getInstance().getLong("update_type");
      // A negative remote value turns off the prompted update.
      if (intVal > -1)
        try
        {
          // Lets the checked exception be caught below
          if (false)
            throw (IntentSender.SendIntentException) null;
          // The result comes back to the activity under request code 4001.
          activity.appUpdateManager.startUpdateFlowForResult(updateInfo, intVal, activity, 4001);
        }
        catch (IntentSender.SendIntentException e)
        {
          e.printStackTrace();
        }
    }
  }

  public AppUpdateStateListener(MainActivity activity)
  {
    this.activity = activity;
  }
}
