/*
 * Fits the radar screen to window insets by setting the app bar's top margin to the system window
 * top inset. It keeps the left, right and bottom margins, then posts a RadarToolbarRunnable to the
 * toolbar's message queue.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirazo.weatheraverager.ui.fragments.RadarFragment;

public final class RadarWindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final RadarFragment fragment;

    public RadarWindowInsetsListener(RadarFragment radarFragment) {
        this.fragment = radarFragment;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // push the app bar below the status bar
        int systemWindowInsetTop = windowInsets.getSystemWindowInsetTop();
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) fragment.appBarLayout.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, systemWindowInsetTop, layoutParams.rightMargin,
                layoutParams.bottomMargin);
        fragment.toolbar.post(new RadarToolbarRunnable(fragment));
        // The insets are returned unchanged, so this listener does not consume them.
        return windowInsets;
    }
}
