/*
 * Dialog button that passes the chosen theme number, fixed when the listener is built, to the
 * activity's rewarded ad flow; the dialog and button index are not used.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.mirazo.weatheraverager.ui.activities.MainActivity;

// "Watch video" in the pro-themes dialog: a rewarded video unlocks the theme for a trial.
public final class WatchVideoClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int theme;

    public WatchVideoClickListener(MainActivity activity, int theme) {
        this.activity = activity;
        this.theme = theme;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showRewardedAd(theme);
    }
}
