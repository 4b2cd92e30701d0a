/*
 * Second step of loading the configure screen. On the UI thread, it sets up the activity's
 * RecyclerView with a layout manager, the shared recycler setup, an adapter and an entry
 * animation, then fills the adapter with the weathers list and refreshes it. Each run builds a new
 * adapter, so running it again replaces the list's contents rather than adding to them.
 */
package app.widget;

import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.utils.RecyclerHelper;
import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailedConfigureActivity;

import java.util.List;

import app.ui.adapters.WidgetLocationAdapter;

/**
 * Fills the configure screen's location list and runs on the UI thread.
 */
public final class TempDetailedListPopulator implements Runnable {
    public final ClymaWidgetTempDetailedConfigureActivity activity;
    /**
     * Raw List handed over from the loader; it is stored as is and becomes the adapter's
     * locations.
     */
    public final List weathers;

    @Override
    public final void run() {
        // The activity is passed twice, once as context and once as the listener.
        WidgetLocationAdapter widgetLocationAdapter = new WidgetLocationAdapter(activity, activity);
        LayoutAnimationController loadLayoutAnimation = AnimationUtils.loadLayoutAnimation(activity.list.getContext(), R.anim.layout_animation_fall_down);
        // The layout manager uses the application context, while the animation above is loaded
        // from the list's own context.
        activity.list.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        RecyclerHelper.configureRecycler(activity.list);
        // With nested scrolling off, this list does not take part in a parent's nested scroll.
        activity.list.setNestedScrollingEnabled(false);
        activity.list.setAdapter(widgetLocationAdapter);
        // The fall-down animation is scheduled before the data is set, so it plays when the list
        // lays out its rows.
        activity.list.setLayoutAnimation(loadLayoutAnimation);
        activity.list.scheduleLayoutAnimation();
        // Setting the list after the adapter is attached is fine because notifyDataSetChanged
        // follows.
        widgetLocationAdapter.locations = weathers;
        // Units are reloaded before the notify so that every row is drawn with the current units.
        widgetLocationAdapter.loadUnits();
        widgetLocationAdapter.notifyDataSetChanged();
    }

    public TempDetailedListPopulator(ClymaWidgetTempDetailedConfigureActivity activity, List weathers) {
        this.activity = activity;
        this.weathers = weathers;
    }
}
