package app.support;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Colours the status and navigation bars for a theme. A window drawn edge to edge keeps its
 * transparent bars and only gets icons that stay readable on the theme's background.
 */
public final class SystemBars {

    private SystemBars() {
    }

    public static void apply(Activity activity, Window window, int theme) {
        TypedArray values = activity.obtainStyledAttributes(theme, new int[]{
                android.R.attr.statusBarColor, android.R.attr.navigationBarColor, android.R.attr.isLightTheme});
        int statusBarColor = values.getColor(0, 0);
        int navigationBarColor = values.getColor(1, 0);
        boolean light = values.getBoolean(2, false);
        values.recycle();

        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if ((flags & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) == 0) {
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(navigationBarColor);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
