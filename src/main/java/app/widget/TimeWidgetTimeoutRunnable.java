/*
 * Delayed check against ClymaWidgetTime's shared static loading flag. If loading is still marked
 * active when this runs, it shows the idle state with "Timed out." on the widget and clears the
 * flag; otherwise it does nothing.
 */
package app.widget;

import android.content.Context;

import com.mirazo.weatheraverager.widget.ClymaWidgetTime;

public final class TimeWidgetTimeoutRunnable implements Runnable {
        public final ClymaWidgetTime widget;
        public final Context context;
        public final int widgetId;
        public TimeWidgetTimeoutRunnable(ClymaWidgetTime widget, Context context, int widgetId) {
            this.widget = widget;
            this.context = context;
            this.widgetId = widgetId;
        }

        @Override
        public void run() {
            if (ClymaWidgetTime.loading) {
                widget.showIdleState(context, widgetId, "Timed out.");
                // Clearing the flag turns any later timeout run into a no-op.
                ClymaWidgetTime.loading = false;
            }
        }
    }
