package app.ui.callbacks;

import android.content.DialogInterface;
import android.util.Pair;

import com.mirazo.weatheraverager.ui.activities.MainActivity;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

// Called when a theme is tapped in the theme dialog.
// Finds the theme option whose dialog index matches the tapped item, stores its
// style resource in themeHolder and saves it to prefs.
public final class ThemeSelectListener
  implements DialogInterface.OnClickListener
{
  public final MainActivity activity;

  public final int[] themeHolder;

  public final Map themeOptions;

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    MainActivity activity = this.activity;
    int[] themeHolder = this.themeHolder;
    Map map = this.themeOptions;
    Objects.requireNonNull(activity);
    int tempTheme = themeHolder[0];
    // The map values are Pairs of (dialog index, style resource); the keys are not read here.
    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet())
    {
      // Only the first matching entry is used; if no entry has this index, neither the holder nor
      // prefs change.
      if (((Integer)((Pair)entry.getValue()).first).intValue() == which)
      {
        // themeHolder is a one-element array so the dialog's other listeners can read the pending
        // choice.
        themeHolder[0] = (Integer)((Pair)entry.getValue()).second;
        // Saved at once with apply(), so the choice persists even if the dialog is later dismissed
        // without applying.
        activity.prefsEditor.putInt("theme", (Integer)((Pair)entry.getValue()).second).apply();
        break;
      }
    }
  }

  public ThemeSelectListener(MainActivity activity, int[] themeHolder, Map themeOptions)
  {
    this.activity = activity;
    this.themeHolder = themeHolder;
    this.themeOptions = themeOptions;
  }
}
