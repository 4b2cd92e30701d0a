/*
 * Watches the theme dialog's dismissal and reads a flag shared with the dialog's other handlers
 * through a one-element array.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.mirazo.weatheraverager.ui.activities.MainActivity;

// When the theme dialog closes without Apply, the theme in use is written back to prefs, undoing
// the choice that ThemeSelectListener saved.
public final class ThemeDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final boolean[] themeApplied;

    public ThemeDismissListener(MainActivity activity, boolean[] themeApplied) {
        this.activity = activity;
        this.themeApplied = themeApplied;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The array is read at dismiss time, so if its first element is set to true after
        // construction, the newly saved theme stays.
        if (!themeApplied[0]) {
            activity.prefsEditor.putInt("theme", activity.currentTheme).apply();
        }
    }
}
