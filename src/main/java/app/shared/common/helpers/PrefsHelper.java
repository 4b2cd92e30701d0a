package app.shared.common.helpers;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The recycler set-up shared by every list: rows are added, moved and removed with the default
 * item animations.
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    public static void configureRecycler(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
