/*
 * themeApplied[0] is set to true on every click, before any check, and the passed builder is
 * reused for the Pro-only dialog. The chosen theme is read from uiPrefs under "theme", with
 * R.style.DefaultTheme as the default, and compared with the theme in use.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

import java.util.Objects;

// Applies the theme chosen in the theme dialog.
// Without Pro, a non-default theme shows a Pro-only dialog and the saved theme is reverted
// to the current one; otherwise the activity is restarted with a fade to apply the theme.
public final class ThemeApplyClickListener
  implements DialogInterface.OnClickListener
{
  public final MainActivity activity;

  /**
   * A single-element array, so the flag set here is seen by any code holding the same array.
   */
  public final boolean[] themeApplied;

  public final AlertDialog.Builder dialogBuilder;

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    MainActivity activity = this.activity;
    boolean[] bool = this.themeApplied;
    AlertDialog.Builder dialogBuilder = this.dialogBuilder;
    Objects.requireNonNull(activity);
    bool[0] = true;
    int theme = activity.uiPrefs.getInt("theme", R.style.DefaultTheme);
    if (!activity.proManager.proUpgraded)
    {
      if (theme != R.style.DefaultTheme)
      {
        dialogBuilder.setTitle(R.string.label_pro_feature);
        dialogBuilder.setMessage(R.string.msg_themes_pro_only);
        dialogBuilder.setPositiveButton(R.string.more, new MainRetryDialogListener(activity));
        dialogBuilder.setNeutralButton(R.string.label_watch_video, new WatchVideoClickListener(activity, theme));
        dialogBuilder.create().show();
        // Rewrites "theme" with the theme in use, so the non-default choice is not kept.
        int currentTheme = activity.currentTheme;
        activity.prefsEditor.putInt("theme", currentTheme).apply();
      }
      else if (activity.currentTheme != theme)
      {
        // Without Pro, the default theme restarts the activity only when it differs from the
        // current theme; picking the theme already in use does nothing.
        activity.finish();
        activity.overridePendingTransition(17432576, 17432577);
        activity.startActivity(activity.getIntent().putExtra("trial_theme", -1).putExtra("checkTheme", false));
      }
    }
    else
    {
      // With Pro, the activity restarts even when the chosen theme equals the current one.
      activity.finish();
      activity.overridePendingTransition(17432576, 17432577);
      activity.startActivity(activity.getIntent().putExtra("trial_theme", -1).putExtra("checkTheme", false));
    }
  }

  public ThemeApplyClickListener(MainActivity activity, boolean[] themeApplied, AlertDialog.Builder dialogBuilder)
  {
    this.activity = activity;
    this.themeApplied = themeApplied;
    this.dialogBuilder = dialogBuilder;
  }
}
