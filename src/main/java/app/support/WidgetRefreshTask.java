package app.support;

import android.content.Context;

import h.g0.w.c;
import h.g0.w.l_2;

/**
 * Schedules NotificationWorkerTask to run on the single-threaded io executor after the future from
 * l_2's f() completes.
 */
public final class WidgetRefreshTask implements Runnable {
    public final Context context;
    public final int itemId;
    public final boolean forceStart;
    public final boolean tempIcon;

    @Override
    public final void run() {
        l_2 instance = l_2.c(context);
        ((c) instance.f())
                .d
                .b(new NotificationWorkerTask(itemId, forceStart, tempIcon, context), AppExecutors.getInstance().ioExecutor);
    }

    public WidgetRefreshTask(Context context, int itemId, boolean forceStart, boolean tempIcon) {

        this.context = context;
        this.itemId = itemId;
        this.forceStart = forceStart;
        this.tempIcon = tempIcon;
    }
}
