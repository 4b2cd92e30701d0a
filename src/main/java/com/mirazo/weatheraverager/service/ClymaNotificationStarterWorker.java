/*
 * Starts the ongoing notification service from background work. When the "ongoing" preference is
 * off it only returns success, and it fails when the input names no place. With force_start it
 * always sends the start intent; otherwise it first checks whether the service is already running
 * and starts it only if not. The intent carries the place id and icon style that the service reads
 * in onStartCommand.
 */
package com.mirazo.weatheraverager.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.preference.PreferenceManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * A {@link Worker} that starts an ongoing notification in background.
 */
public class ClymaNotificationStarterWorker extends Worker {

    public ClymaNotificationStarterWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {

        final int currentSdk = Build.VERSION.SDK_INT;

        int itemId = getInputData().getInt("extra-item-id", -1);
        boolean forceStart = getInputData().getBoolean("force_start", false);
        boolean useTempIcon = getInputData().getBoolean("temp_icon", true);

        boolean useOngoing = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("ongoing", true);

        // Checked before the id, so a disabled notification succeeds even without a place.
        if (!useOngoing) {
            return Result.success();

        }

        if (itemId == -1) {
            return Result.failure();
        }

        // force_start skips the running-service check. An already running service just gets a new
        // onStartCommand with these extras.
        if (forceStart) {

            // starts the service
            Context context = getApplicationContext();
            Intent notificationServiceIntent = new Intent(getApplicationContext(), ClymaNotificationService.class)
                    .putExtra("temp_icon", useTempIcon)
                    .putExtra("extra-item-id", itemId);

            // From Android O, a background start must use startForegroundService, which the
            // service answers by calling startForeground.
            if (currentSdk >= Build.VERSION_CODES.O) {
                context.startForegroundService(notificationServiceIntent);
            } else {
                context.startService(notificationServiceIntent);
            }

        } else {

            boolean notificationRunning = false;

            ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

            if (manager != null) {
                // Integer.MAX_VALUE asks for every running service visible to the app, and the
                // notification service is matched by its class name.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (ClymaNotificationService.class.getName().equals(service.service.getClassName())) {
                        notificationRunning = true;
                        break;
                    }
                }
            }

            if (!notificationRunning) {

                Context context = getApplicationContext();
                Intent notificationServiceIntent = new Intent(getApplicationContext(), ClymaNotificationService.class)
                        .putExtra("temp_icon", useTempIcon)
                        .putExtra("extra-item-id", itemId);

                if (currentSdk >= Build.VERSION_CODES.O) {
                    context.startForegroundService(notificationServiceIntent);
                } else {
                    context.startService(notificationServiceIntent);
                }
            }
        }

        return Result.success();
    }
}
