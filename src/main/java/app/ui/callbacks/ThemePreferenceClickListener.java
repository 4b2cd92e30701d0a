/*
 * Opens the theme picker from settings. When the fragment is attached, it logs an analytics event,
 * loads a rewarded ad for users without the pro upgrade, and builds a single-choice dialog of
 * theme names from the shared theme map, with the given index pre-checked. One-element arrays pass
 * the restart flag and the current choice between the dialog's select, apply and dismiss
 * listeners.
 */
package app.ui.callbacks;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

import app.support.WeatherResources;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class ThemePreferenceClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;
    private final int themeIndex;

    public ThemePreferenceClickListener(SettingsFragment fragment, int themeIndex) {
        this.fragment = fragment;
        this.themeIndex = themeIndex;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Fragment fragment = (Fragment) this.fragment;
        int themeIndex = this.themeIndex;
        if (fragment.getActivity() != null) {
            MainActivity activity = (MainActivity) fragment.requireActivity();
            Objects.requireNonNull(activity);
            FirebaseAnalytics.getInstance(activity).logEvent("themes_click", null);
            if (!activity.proManager.proUpgraded) activity.loadRewardedAd();
            // Each listener built below receives these same arrays, so a change made by one is
            // seen by the others.
            boolean[] restartRequired = new boolean[1];
            int[] currentTheme = new int[1];
            currentTheme[0] = -1;
            Map themeOptions = WeatherResources.themeOptions;
            AlertDialog.Builder themeDialog = new AlertDialog.Builder(activity);
            ArrayList values = new ArrayList<>();
            // The map keys are string resource ids shown by their translated names. List order
            // follows the map's key order, and the pre-checked index must match that order.
            for (Integer key : (Integer[]) themeOptions.keySet().toArray(new Integer[0])) {
                values.add(activity.getString(key));
            }
            themeDialog.setTitle(R.string.theme);
            themeDialog.setOnDismissListener(new ThemeDismissListener(activity, restartRequired));
            themeDialog.setSingleChoiceItems((CharSequence[]) values.toArray(new CharSequence[0]), themeIndex,
                    new ThemeSelectListener(activity, currentTheme, themeOptions));
            themeDialog.setNegativeButton(R.string.cancel, new MainThemeSaveClickListener(activity));
            themeDialog.setPositiveButton(R.string.apply, new ThemeApplyClickListener(activity, restartRequired,
                    themeDialog));
            themeDialog.create().show();
        }
        // Returns true even when detached, so the click always counts as handled.
        return true;
    }
}
