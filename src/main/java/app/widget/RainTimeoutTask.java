package app.widget;

import android.content.Context;

import com.mirazo.weatheraverager.widget.ClymaWidgetRain;

/**
 * Timeout runnable for the rain widget: if the widget is still loading,
 * it shows a timeout message and clears the {@link ClymaWidgetRain#loading} flag.
 */
public final class RainTimeoutTask implements Runnable {

    public final ClymaWidgetRain widget;
    public final Context         context;
    public final int             appWidgetId;

    public RainTimeoutTask(ClymaWidgetRain widget, Context context, int appWidgetId) {
        this.widget = widget;
        this.context = context;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public void run() {
        // This only acts when a load is still marked as running. If the load already finished and
        // cleared the flag, the task does nothing.
        if (ClymaWidgetRain.loading) {
            widget.refreshWidget(context, appWidgetId, "Timed out.");
            // The flag is cleared after the message is shown, so that a later load can start
            // again.
            ClymaWidgetRain.loading = false;
        }
    }
}
