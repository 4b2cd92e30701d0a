/*
 * Dismiss listener that clears the static ThankYouDialogs.thankYouShown flag when the dialog
 * closes, shared through its static instance.
 */
package app.support;

import android.content.DialogInterface;

public final class ResetFlagDialogDismissListener implements DialogInterface.OnDismissListener {

    public static final ResetFlagDialogDismissListener instance = new ResetFlagDialogDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ThankYouDialogs.thankYouShown = false;
    }
}
