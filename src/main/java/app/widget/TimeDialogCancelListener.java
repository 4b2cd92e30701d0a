/*
 * Shared, stateless click listener that cancels its dialog, which also runs any cancel listener
 * set on it.
 */
package app.widget;

import android.content.DialogInterface;

public final class TimeDialogCancelListener implements DialogInterface.OnClickListener {
    public static final TimeDialogCancelListener INSTANCE = new TimeDialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
