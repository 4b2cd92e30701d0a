package app.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.mirazo.weatheraverager.R;

/**
 * Small view helpers shared by the screens: the app font, a short haptic tick, the night-mode
 * check and animated layout changes.
 */
public final class UiHelpers {

    private static Typeface font;

    private UiHelpers() {
    }

    public static Typeface getFont(Context context) {
        if (font == null) font = ResourcesCompat.getFont(context, R.font.app_font);
        return font;
    }

    public static void vibrate(Context context) {
        if (context == null) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator())
            vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    // Children that change size or visibility move smoothly instead of jumping.
    public static void animateLayoutChanges(ViewGroup... groups) {
        for (ViewGroup group : groups) {
            LayoutTransition transition = new LayoutTransition();
            transition.enableTransitionType(LayoutTransition.CHANGING);
            group.setLayoutTransition(transition);
        }
    }
}
