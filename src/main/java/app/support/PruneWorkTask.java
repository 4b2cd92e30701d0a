/*
 * Prunes finished WorkManager records, then runs a NotificationWorkerTask built from the stored
 * item id and flags on the shared io executor once pruning completes. The constructor only stores
 * its arguments, and all the work happens in run.
 */
package app.support;

import android.content.Context;

import androidx.work.WorkManager;

/**
 * Schedules NotificationWorkerTask to run on the single-threaded io executor after the future from
 * WorkManager's pruneWork() completes.
 */
public final class PruneWorkTask implements Runnable {
    public final Context context;
    public final int itemId;
    public final boolean forceStart;
    public final boolean tempIcon;

    @Override
    public final void run() {
        // The listener is attached to the result future, so it runs when pruning completes,
        // whatever the outcome.
        WorkManager.getInstance(context).pruneWork()
                .getResult()
                .addListener(new NotificationWorkerTask(itemId, forceStart, tempIcon, context), AppExecutors.getInstance().ioExecutor);
    }

    public PruneWorkTask(Context context, int itemId, boolean forceStart, boolean tempIcon) {

        this.context = context;
        this.itemId = itemId;
        this.forceStart = forceStart;
        this.tempIcon = tempIcon;
    }
}
