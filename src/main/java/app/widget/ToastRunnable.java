package app.widget;

import android.content.Context;
import android.widget.Toast;

import com.mirazo.weatheraverager.widget.ClymaWidgetRain;

/**
 * Runnable that shows the given message as a short toast.
 */
public final class ToastRunnable implements Runnable {

    public final Context context;
    public final String  message;

    public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // The loading flag is read but has no effect; the toast always shows.
        boolean loading = ClymaWidgetRain.loading;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
