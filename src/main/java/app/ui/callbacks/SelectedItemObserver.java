/*
 * Reacts to a new selected item id on the home screen. It persists the id, selects the matching
 * item when the id has changed, and records the id as the current selection.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

public final class SelectedItemObserver implements Observer {
    public final HomeFragment fragment;

    public SelectedItemObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int itemId = (Integer) obj;
        // -1 means no selection and is ignored; a null value would fail when unboxed.
        if (itemId != -1) {
            fragment.editor.putInt("last_selected_item_id", itemId).apply();
            if (itemId != fragment.selectedLocationId) {
                fragment.selectItem(fragment.findItemPosition(itemId));
                if (fragment.getActivity() != null) {
                    // Removing the extra means a later read of the intent no longer finds this id.
                    fragment.requireActivity().getIntent().removeExtra("extra-item-id");
                }
            }
            fragment.selectedLocationId = itemId;
        }
    }
}
