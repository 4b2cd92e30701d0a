/*
 * Shows a short toast reading "Error: " followed by the IOException's localized message. It uses
 * the service's appContext, and as a Runnable it can be posted to the main thread from the code
 * that caught the error.
 */
package app.widget;

import android.widget.Toast;

import com.mirazo.weatheraverager.widget.ClymaWidgetService;

import com.mirazo.weatheraverager.utils.PrefsHelper;

import java.io.IOException;

public final class WidgetErrorToastRunnable implements Runnable{
        public final ClymaWidgetService widget;
        public final IOException error;
        public WidgetErrorToastRunnable(ClymaWidgetService widget, IOException error) {
            this.widget = widget;
            this.error = error;
        }

        @Override
        public void run() {
            ClymaWidgetService w = widget;
            IOException e = error;
            Toast.makeText(w.appContext, PrefsHelper.builderOf("Error: ")
                .append(e.getLocalizedMessage()).toString(), Toast.LENGTH_SHORT).show();
        }
    }
