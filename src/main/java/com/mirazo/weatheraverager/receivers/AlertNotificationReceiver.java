/*
 * Handles a broadcast carrying an "extra-item-id" extra by running an AlertDismissTask for that id
 * on the shared IO executor, off the main thread. Broadcasts without the extra, or with -1, are
 * ignored.
 */
package com.mirazo.weatheraverager.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.weather.alert.AlertDismissTask;
import app.support.AppExecutors;

public class AlertNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getIntExtra("extra-item-id", -1) != -1) {

            int itemId = intent.getIntExtra("extra-item-id", -1);
            AppExecutors.getInstance().ioExecutor.execute(
                    new AlertDismissTask(this, context, itemId));
        }
    }
}
