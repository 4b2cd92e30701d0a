/*
 * Shared, stateless click listener that cancels its dialog, which also runs any cancel listener
 * set on it.
 */
package app.widget;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
