/*
 * Keeps the bottom navigation container clear of the system navigation bar whenever window insets
 * change, then has BottomNavLayoutTask pass the new layout on.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.view.View;
import android.view.WindowInsets;

import com.mirazo.weatheraverager.R;

import app.ui.callbacks.BottomNavLayoutTask;

/**
 * Keeps the bottom navigation above the system navigation bar, then passes the new heights to the
 * current fragment.
 */
public final class MainInsetsListener implements View.OnApplyWindowInsetsListener {
    public final MainActivity activity;

    public MainInsetsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        View container = activity.findViewById(R.id.bottom_nav_container);
        // Only the bottom padding changes; it is set to the bottom system inset, and the other
        // sides keep their current padding.
        container.setPadding(container.getPaddingLeft(), container.getPaddingTop(),
                container.getPaddingRight(), insets.getSystemWindowInsetBottom());
        // Posted so the task runs after the container has been laid out with its new padding.
        container.post(new BottomNavLayoutTask(this));
        // The insets are returned unconsumed, so other views still receive them.
        return insets;
    }
}
