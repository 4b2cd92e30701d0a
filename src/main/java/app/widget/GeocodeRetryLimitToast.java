/*
 * Wraps the toast in a Runnable so the widget service can post it to the main thread. The
 * service's appContext is read when the toast runs, not when the runnable is built.
 */
package app.widget;

import android.widget.Toast;

import com.mirazo.weatheraverager.widget.ClymaWidgetService;

/**
 * Shows a "location not found" toast on the main thread once geocoding retries run out.
 */
public final class GeocodeRetryLimitToast implements Runnable {
    public final ClymaWidgetService service;

    @Override
    public final void run() {
        Toast.makeText(this.service.appContext, "Could not find location. Please try again.", Toast.LENGTH_SHORT).show();
    }

    public GeocodeRetryLimitToast(ClymaWidgetService service) {
        this.service = service;
    }
}
