/*
 * Shows a short toast with the given message in the given context; the class is a Runnable, so the
 * toast can be posted to a Handler.
 */
package app.widget;

import android.content.Context;
import android.widget.Toast;

public final class ShowToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    @Override
    public final void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public ShowToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }
}
