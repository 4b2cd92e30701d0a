/*
 * Handles a dialog button on the temperature widget configuration by cancelling the dialog that
 * was clicked. It keeps no state, so the single shared instance can serve any dialog.
 */
package app.widget;

import android.content.DialogInterface;

import com.mirazo.weatheraverager.widget.ClymaWidgetTempConfigureActivity;

/** Cancels the dialog of the temperature widget configuration. */
public final class TempCancelClickListener
        implements DialogInterface.OnClickListener {

    /** Stateless singleton. */
    public static final TempCancelClickListener instance = new TempCancelClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int widgetId = ClymaWidgetTempConfigureActivity.defaultId;
        dialog.cancel();
    }
}
