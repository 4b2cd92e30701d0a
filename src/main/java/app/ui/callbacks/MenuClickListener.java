/*
 * Opens the pro page from the bottom sheet's menu entry, then dismisses the sheet. A sheet no
 * longer attached to an activity ignores the click.
 */
package app.ui.callbacks;

import android.view.View;

import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.ui.fragments.ClymaBottomSheetFragment;

public final class MenuClickListener implements View.OnClickListener {
    public final ClymaBottomSheetFragment fragment;

    public MenuClickListener(ClymaBottomSheetFragment clymaBottomSheetFragment) {
        this.fragment = clymaBottomSheetFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClymaBottomSheetFragment fragment = this.fragment;
        if (fragment.getActivity() != null) {
            ((MainActivity) fragment.requireActivity()).showProPage();
            fragment.dismiss();
        }
    }
}
