package app.ui.callbacks2;

import com.google.android.material.chip.ChipGroup;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Chip group selection listener for the home fragment; no methods are overridden here.
 */
public final class ChipSelectionListener implements ChipGroup.d {
    private final HomeFragment fragment;

    public ChipSelectionListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

}
