/*
 * Shows a short toast saying the location could not be found, using the service's application
 * context; ReverseGeocodeRunnable posts it to the main looper when no address is found.
 */
package app.widget;

import android.widget.Toast;

import com.mirazo.weatheraverager.widget.ClymaWidgetService;

public final class ServiceLocationNotFoundToast implements Runnable {
    public final ClymaWidgetService service;

    @Override
    public final void run() {
        Toast.makeText(this.service.appContext, "Could not find location. Please try again.", Toast.LENGTH_SHORT).show();
    }

    public ServiceLocationNotFoundToast(ClymaWidgetService service) {
        this.service = service;
    }
}
