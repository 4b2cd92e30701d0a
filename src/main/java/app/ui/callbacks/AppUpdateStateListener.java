package app.ui.callbacks;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

import java.util.Objects;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

// Receives the app update info. Shows the update snackbar once an update is downloaded, and
// while a developer-triggered update is in progress starts the update flow with the remote-configured
// update type (request code 4001) if that type is not negative.
public final class AppUpdateStateListener
  implements OnSuccessListener<AppUpdateInfo>
{
  public final MainActivity activity;

  @Override
  public final void onSuccess(AppUpdateInfo updateInfo)
  {
    Objects.requireNonNull(activity);
    if (updateInfo.installStatus() == InstallStatus.DOWNLOADED)
      activity.showUpdateSnackbar();
    if (updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
    {
      int updateType = (int) FirebaseRemoteConfig.getInstance().getLong("update_type");
      // A negative remote value turns off the prompted update.
      if (updateType > -1)
        try
        {
          // The result comes back to the activity under request code 4001.
          activity.appUpdateManager.startUpdateFlowForResult(updateInfo, updateType, activity, 4001);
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
