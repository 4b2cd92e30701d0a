/*
 * Dialog button listener that clears the static ThankYouDialogs.thankYouShown flag on click,
 * shared through its static instance.
 */
package app.support;

import android.content.DialogInterface;

public final class ResetFlagDialogClickListener implements DialogInterface.OnClickListener {

    public static final ResetFlagDialogClickListener instance = new ResetFlagDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThankYouDialogs.thankYouShown = false;
    }
}
