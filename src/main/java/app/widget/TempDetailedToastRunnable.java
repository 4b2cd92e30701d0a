/*
 * Wraps a Toast in a Runnable so a background task can post a message to a handler; the toast has
 * to be shown on a thread with a Looper, such as the main thread.
 */
package app.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast; posted as a runnable so it can be run on the main thread.
 */
public final class TempDetailedToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    public TempDetailedToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
