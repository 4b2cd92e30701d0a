/*
 * Gives a RecyclerView a DefaultItemAnimator; each call creates its own animator, so lists never
 * share one instance.
 */
package com.mirazo.weatheraverager.utils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The recycler set-up shared by every list: rows are added, moved and removed with the default
 * item animations.
 */
public final class RecyclerHelper {

    private RecyclerHelper() {
    }

    public static void configureRecycler(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
