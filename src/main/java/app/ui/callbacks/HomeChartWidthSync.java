/*
 * Makes the fragment's chart exactly as wide as the today-hour recycler. The recycler's width is 0
 * until layout has run, so this must run after layout.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class HomeChartWidthSync implements Runnable {
    public final HomeFragment fragment;

    public HomeChartWidthSync(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        var lp = this.fragment.mpChart.getLayoutParams();
        lp.width = this.fragment.todayHourRecycler.getWidth();
        // Passing the params back to the view requests a new layout. Changing the returned object
        // alone does not request one.
        this.fragment.mpChart.setLayoutParams(lp);
    }

}
