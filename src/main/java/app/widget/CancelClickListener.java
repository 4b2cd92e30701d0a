/*
 * Handles a dialog button click by cancelling the dialog it came from; the class keeps no state,
 * so one shared INSTANCE can serve any dialog.
 */
package app.widget;

import android.content.DialogInterface;

import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailedConfigureActivity;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultId = ClymaWidgetTempDetailedConfigureActivity.defaultId;
        dialogInterface.cancel();
    }
}
