package app.ui.callbacks;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

/**
 * Listener for FirebaseRemoteConfig updated
 */
public final class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
  /**
   * MainActivity instance that created this RemoteConfigCompleteListener
   */
  public final MainActivity activity;

  /**
   * Initialize a new RemoteConfigCompleteListener
   *
   * @param activity MainActivity instance that created this RemoteConfigCompleteListener
   */
  public RemoteConfigCompleteListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onComplete(Task<Boolean> task) {
    boolean success = task.isSuccessful();
    if (success) {
      Log.i("clyma.main", "RC fetch successful");
    } else {
      Log.e("clyma.main", "RC fetch failed");
    }

    // The launch counter is bumped on every completed fetch, whether it succeeded or failed, so
    // the rate prompt does not depend on the remote config being fresh.
    int launch = activity.uiPrefs.getInt("launch", 0)+1;
    activity.uiPrefs.edit().putInt("launch", launch).apply();

    // With rate_launches at 5, the prompt shows on launches 5, 10, 15 and so on until "rated" is
    // set; a value of 0 or less never prompts.
    if (FirebaseRemoteConfig.getInstance().getLong("rate_launches") > 0)
    if (launch % FirebaseRemoteConfig.getInstance().getLong("rate_launches") == 0 && !activity.uiPrefs.getBoolean("rated", false)) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(R.string.enjoying_clyma);
      builder.setMessage(R.string.msg_rate);
      builder.setPositiveButton(R.string.rate, new RateDialogClickListener(activity));
      builder.setNegativeButton(R.string.not_now, new MainRateDeferClickListener(activity));
      builder.setNeutralButton(R.string.no_thx, new MainRateNeverClickListener(activity));
      builder.show();
    }

    // This runs after the rate prompt is queued, so a failed fetch still reaches the update check.
    activity.installStateListener = new MainInstallStateListener(activity);

    final com.google.android.play.core.tasks.Task<AppUpdateInfo> uph = activity.appUpdateManager.getAppUpdateInfo();
    uph.addOnSuccessListener(new MainUpdateSuccessListener(activity));
  }
}
