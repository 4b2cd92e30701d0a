/*
 * Dialog button listener that does nothing, for buttons needing no action beyond the dialog's own
 * handling; shared through instance.
 */
package app.support;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
