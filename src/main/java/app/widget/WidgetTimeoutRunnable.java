/*
 * Timeout check for widget loading. If the static ClymaWidget.isLoading flag is still set when
 * this runs, the widget shows a "Timed out." status and the flag is cleared; otherwise nothing
 * happens.
 */
package app.widget;

import android.content.Context;

import com.mirazo.weatheraverager.widget.ClymaWidget;

public final class WidgetTimeoutRunnable implements Runnable {
    public final ClymaWidget widget;
    public final Context context;
    public final int appWidgetId;

    @Override
    public final void run() {
        if (ClymaWidget.isLoading) {
            widget.showStatus(context, appWidgetId, "Timed out.");
            // Because isLoading is static, clearing it ends the loading state for every widget,
            // not only this id.
            ClymaWidget.isLoading = false;
        }
    }

    public WidgetTimeoutRunnable(ClymaWidget widget, Context context, int appWidgetId) {
        this.widget = widget;
        this.context = context;
        this.appWidgetId = appWidgetId;
    }
}
