/*
 * Delayed check against ClymaWidgetTemp's shared static loadingActive flag. If loading is still
 * marked active when this runs, it shows a "Timed out." status on the widget and clears the flag;
 * otherwise it does nothing.
 */
package app.widget;

import android.content.Context;

import com.mirazo.weatheraverager.widget.ClymaWidgetTemp;

public final class TempWidgetTimeoutRunnable implements Runnable {
        public final ClymaWidgetTemp widget;
        public final Context context;
        public final int widgetId;
        public TempWidgetTimeoutRunnable(ClymaWidgetTemp widget, Context context, int widgetId) {
            this.widget = widget;
            this.context = context;
            this.widgetId = widgetId;
        }

        @Override
        public void run() {
            if (ClymaWidgetTemp.loadingActive) {
                widget.showStatus(context, widgetId, "Timed out.");
                // Clearing the flag turns any later timeout run into a no-op.
                ClymaWidgetTemp.loadingActive = false;
            }
        }
    }
