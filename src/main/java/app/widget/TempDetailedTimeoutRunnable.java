/*
 * Guards a detailed-widget load against hanging. When it runs, it checks the shared static loading
 * flag; if the flag is still set, it ends the load with a timeout message through finishLoading
 * and clears the flag. If the flag was already cleared, the run does nothing.
 */
package app.widget;

import android.content.Context;

import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailed;

/**
 * Posted with a delay after a load starts; shows an error if loading is still flagged when it
 * runs.
 */
public final class TempDetailedTimeoutRunnable implements Runnable {
    public final ClymaWidgetTempDetailed widget;
    public final Context context;
    public final int widgetId;

    public TempDetailedTimeoutRunnable(ClymaWidgetTempDetailed widget, Context context, int widgetId) {
        this.widget = widget;
        this.context = context;
        this.widgetId = widgetId;
    }

    /**
     * isLoading is static, so one flag covers every widget id; the check cannot tell which
     * widget's load is still pending.
     */
    @Override
    public final void run() {
        // Still loading when this fires means the load took too long
        if (ClymaWidgetTempDetailed.isLoading) {
            widget.finishLoading(context, widgetId, "Timed out.");
            // Clearing the flag keeps the error from being shown twice and lets a new load begin.
            ClymaWidgetTempDetailed.isLoading = false;
        }
    }
}
