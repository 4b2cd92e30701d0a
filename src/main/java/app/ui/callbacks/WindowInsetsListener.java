/*
 * Applies system window insets to the home screen. The top and bottom insets are stored on the
 * fragment, the toolbar is pushed down by the top inset, the bottom gap is raised by the bottom
 * inset, and the refresh spinner is moved below the status bar. A posted task then updates a time
 * margin.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import java.util.Objects;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    private final HomeFragment fragment;

    public WindowInsetsListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        Objects.requireNonNull(fragment);
        // Top inset goes in insetTop and bottom inset in insetBottom; both are reused as
        // the margins below.
        fragment.insetTop = insets.getSystemWindowInsetTop();
        fragment.insetBottom = insets.getSystemWindowInsetBottom();
        LinearLayout.LayoutParams toolbarParams =
                (LinearLayout.LayoutParams) fragment.toolbar.getLayoutParams();
        toolbarParams.setMargins(toolbarParams.leftMargin, fragment.insetTop,
                toolbarParams.rightMargin, toolbarParams.bottomMargin);
        LinearLayout.LayoutParams trayParams =
                (LinearLayout.LayoutParams) fragment.bottomGap.getLayoutParams();
        trayParams.setMargins(trayParams.leftMargin, trayParams.topMargin,
                trayParams.rightMargin, fragment.insetBottom);
        // The spinner range starts at the top inset and ends 148 pixels lower; for example, a 24
        // px inset gives 24 to 172.
        fragment.swipeRefreshLayout.setProgressViewOffset(true,
                insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetTop() + 148);
        // Posting runs the time-margin update later, after the margins set above.
        fragment.toolbar.post(new HomeTimeMarginUpdater(fragment));
        // The insets are returned unconsumed.
        return insets;
    }
}
