/*
 * Shows a short toast with a fixed message from the given context. Wrapping it as a Runnable lets
 * background work post it to the UI thread.
 */
package app.widget;

import android.content.Context;
import android.widget.Toast;

public final class TimeToastRunnable implements Runnable {
        public final Context context;
        public final String message;
        public TimeToastRunnable(Context context, String message) {
            this.context = context;
            this.message = message;
        }
        @Override
        public void run() {
            Context ctx = context;
            String msg = message;
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        }
    }
