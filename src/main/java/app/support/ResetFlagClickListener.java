/*
 * Dialog button listener that clears ThankYouDialogs.thankYouShown when clicked; shared through
 * instance.
 */
package app.support;

import android.content.DialogInterface;

public final class ResetFlagClickListener implements DialogInterface.OnClickListener {

    public static final ResetFlagClickListener instance = new ResetFlagClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThankYouDialogs.thankYouShown = false;
    }
}
