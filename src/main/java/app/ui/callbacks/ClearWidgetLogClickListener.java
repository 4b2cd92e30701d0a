/*
 * Dialog button handler that removes the widget log file from the app's private files directory,
 * whichever button was pressed.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.mirazo.weatheraverager.ui.activities.AboutActivity;

import java.io.File;

// Deletes the widget network log that the log dialog shows.
public final class ClearWidgetLogClickListener implements DialogInterface.OnClickListener {
    public final AboutActivity activity;

    public ClearWidgetLogClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The boolean result of delete is ignored, so a file that is already missing needs no
        // special case.
        new File(activity.getFilesDir(), "widget_nw_log.log").delete();
    }
}
