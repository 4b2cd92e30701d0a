// Stand-in for Play Core's in-app update (com.google.android.play:core), which no registry here
// serves: there is no Play Store here, so no update is ever found.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManagerFactory {
    private static AppUpdateManager manager;

    public static AppUpdateManager create(Context context) {
        synchronized (AppUpdateManagerFactory.class) {
            if (manager == null) {
                manager = newManager();
            }
            return manager;
        }
    }

    private static AppUpdateManager newManager() {
        return new AppUpdateManager() {
            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                return new Task<>(new AppUpdateInfo());
            }

            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
                // Always false here, so no update flow starts, unlike Play Core, which can launch
                // one.
                return false;
            }

            @Override
            public Task<Void> completeUpdate() {
                return new Task<>(null);
            }

            // Listeners are dropped, so no install-state update ever arrives, unlike Play Core.
            @Override
            public void registerListener(InstallStateUpdatedListener listener) {
            }

            @Override
            public void unregisterListener(InstallStateUpdatedListener listener) {
            }
        };
    }
}
