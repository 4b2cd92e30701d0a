/*
 * Supplies the intro pager with its pages. It builds them lazily in a two-slot cache, so repeated
 * getItem calls return the same instances.
 */
package app.ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

import com.mirazo.weatheraverager.ui.fragments.IntroHelloFragment;

/**
 * The intro's two pages: 0 the hello page, 1 the location search. Each page is created once, so
 * the fragments the activity takes from getItem are the ones the pager shows.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] pages = new Fragment[2];

    public IntroPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Valid positions are 0 and 1; any other index throws ArrayIndexOutOfBoundsException from
        // the array.
        if (pages[position] == null) {
            pages[position] = position == 0 ? new IntroHelloFragment() : new LocationSearchFragment();
        }
        return pages[position];
    }

    @Override
    public int getCount() {
        // The count comes from the array length, so it is 2 whether or not the pages exist yet.
        return pages.length;
    }
}
