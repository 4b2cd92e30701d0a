package app.widget;

import android.content.Context;
import android.widget.Toast;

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
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
