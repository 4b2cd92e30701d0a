/*
 * Shared, stateless dialog button handler that cancels its dialog, whichever button was pressed.
 */
package app.ui.callbacks;

import android.content.DialogInterface;


public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE =
            new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
