/*
 * Dialog button handler that writes the activity's current theme back under the "theme" key; it
 * ignores the dialog and the button.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.mirazo.weatheraverager.ui.activities.MainActivity;

// Saves the activity's current theme resource ID to prefs.
public final class MainThemeSaveClickListener
  implements DialogInterface.OnClickListener
{
  public final MainActivity activity;

  public MainThemeSaveClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    int currentTheme = activity.currentTheme;
    // Uses the activity's shared prefsEditor, so apply() also commits any other edits pending in
    // it.
    activity.prefsEditor.putInt("theme", currentTheme).apply();
  }
}
