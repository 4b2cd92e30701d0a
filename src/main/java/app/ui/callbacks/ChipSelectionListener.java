/*
 * Redraws the hourly chart for the fragment's selected location whenever a chip's checked state
 * changes in a group.
 */
package app.ui.callbacks;

import com.google.android.material.chip.ChipGroup;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class ChipSelectionListener implements ChipGroup.OnCheckedChangeListener {
    private final HomeFragment fragment;

    public ChipSelectionListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    // The chart method reads every group's checked chip itself.
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // The group and checkedId arguments are ignored.
        fragment.updateHourlyChart(fragment.getSelectedLocation());
    }

}
