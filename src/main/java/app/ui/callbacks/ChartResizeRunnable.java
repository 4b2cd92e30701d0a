/*
 * Sets the hourly chart's width to the current width of the horizontal scroll view that holds it.
 */
package app.ui.callbacks;

import android.view.ViewGroup;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class ChartResizeRunnable implements Runnable {
    private final HomeFragment fragment;

    public ChartResizeRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams params = fragment.mpChart.getLayoutParams();
        // getWidth returns 0 until the scroll view has been laid out, so this gives a real width
        // only when run after layout.
        params.width = fragment.hourlyScrollView.getWidth();
        fragment.mpChart.setLayoutParams(params);
    }
}
