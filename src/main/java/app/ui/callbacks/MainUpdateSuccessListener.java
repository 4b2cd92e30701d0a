/*
 * Success handler for the store's update-info query. It reads the update type from remote config
 * and starts the update flow only when an update is available and that type is allowed. For a
 * flexible update it registers the activity's install listener first, so the finished download can
 * be reported.
 */
package app.ui.callbacks;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

// Starts the update flow when the store has an update, with the remote-configured update type
// (request code 4001); a negative type turns the prompt off.
public final class MainUpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public MainUpdateSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Remote config returns a long, and the cast narrows it to the int update type.
        int type = (int) FirebaseRemoteConfig.getInstance().getLong("update_type");
        // A type of -1 skips the prompt entirely. A type equal to AppUpdateType.FLEXIBLE goes
        // ahead only if the info allows it, and it also registers the listener.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && type > -1 && info.isUpdateTypeAllowed(type)) {
            if (type == AppUpdateType.FLEXIBLE) {
                activity.appUpdateManager.registerListener(activity.installStateListener);
            }
            try {
                activity.appUpdateManager.startUpdateFlowForResult(info, type, activity, 4001);
            } catch (IntentSender.SendIntentException e) {
                // A failed launch is only printed, so the user sees no prompt.
                e.printStackTrace();
            }
        }
    }
}
