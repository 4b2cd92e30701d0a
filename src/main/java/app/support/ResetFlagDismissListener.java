/*
 * Dismiss listener that clears ThankYouDialogs.thankYouShown when the dialog closes; shared
 * through instance.
 */
package app.support;

import android.content.DialogInterface;

public final class ResetFlagDismissListener implements DialogInterface.OnDismissListener {

    public static final ResetFlagDismissListener instance = new ResetFlagDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ThankYouDialogs.thankYouShown = false;
    }
}
