/*
 * Schedules a periodic WorkManager job that runs ClymaNotificationStarterWorker every 15 minutes,
 * passing an item id and two flags as input data. Each run enqueues a separate request under the
 * same tag.
 */
package app.support;

import android.content.Context;

import com.mirazo.weatheraverager.service.ClymaNotificationStarterWorker;

import androidx.work.Data;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class NotificationWorkerTask implements Runnable {
    public final int itemId;
    public final boolean forceStart;
    public final boolean tempIcon;
    public final Context context;

    @Override
    public final void run() {
        // Fifteen minutes is the shortest repeat interval WorkManager allows for periodic work.
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(ClymaNotificationStarterWorker.class, 15, TimeUnit.MINUTES);
        // The tag lets other code find or cancel all of these requests together.
        builder.addTag("auto_refresh_starter");

        // The worker can read these values only under these exact keys; the int and booleans go
        // into Data as boxed values.
        HashMap<String, Object> values = new HashMap<>();
        values.put("extra-item-id", itemId);
        values.put("force_start", forceStart);
        values.put("temp_icon", tempIcon);
        Data inputData = new Data.Builder().putAll(values).build();
        builder.setInputData(inputData);

        PeriodicWorkRequest workRequest = builder.build();

        WorkManager.getInstance(context).enqueue(workRequest);
    }

    public NotificationWorkerTask(int itemId, boolean forceStart, boolean tempIcon, Context context) {

        this.itemId = itemId;
        this.forceStart = forceStart;
        this.tempIcon = tempIcon;
        this.context = context;
    }
}
