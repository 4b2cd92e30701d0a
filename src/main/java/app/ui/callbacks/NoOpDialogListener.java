/*
 * Shared dialog button handler that does nothing. An AlertDialog button still dismisses its dialog
 * after the click.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE =
            new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
