/*
 * On each insets pass, pushes the settings toolbar down by the system window's top inset and keeps
 * its other margins. When arguments were supplied, it also resizes the container using the bottom
 * navigation heights passed in them. The insets object is returned as received.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

public final class SettingsInsetsListener implements View.OnApplyWindowInsetsListener {
    public final SettingsFragment fragment;

    public SettingsInsetsListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        int systemWindowInsetTop = windowInsets.getSystemWindowInsetTop();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.toolbar.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, systemWindowInsetTop, layoutParams.rightMargin, layoutParams.bottomMargin);
        if (fragment.getArguments() != null) {
            // Bundle.getInt yields 0 for a missing key.
            fragment.adjustContainerInsets(fragment.getArguments().getInt("bottomNavHeight"), fragment.getArguments().getInt("bottomNavContainerHeight"));
        }
        return windowInsets;
    }
}
