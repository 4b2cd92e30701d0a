/*
 * Fills the location list on the time widget configuration screen. It attaches a new
 * WidgetLocationAdapter and a fall-down layout animation to the activity's list, then gives the
 * adapter the entries and refreshes it. It is posted to the UI thread by TimeEntriesLoader.
 */
package app.widget;

import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapters.WidgetLocationAdapter;
import app.weather.model.Weather;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetTimeConfigureActivity;
import com.mirazo.weatheraverager.utils.RecyclerHelper;

import java.util.List;

/** Mirrors TempListPopulator for the Time widget config activity. */
public final class TimeListPopulator implements Runnable {

    public final ClymaWidgetTimeConfigureActivity activity;
    public final List<Weather>                    entries;

    public TimeListPopulator(ClymaWidgetTimeConfigureActivity activity,
                             List<Weather> entries) {
        this.activity = activity;
        this.entries  = entries;
    }

    @Override
    public void run() {
        WidgetLocationAdapter adapter = new WidgetLocationAdapter(activity, activity);
        // The controller is loaded with the list's own context, so it resolves the animation
        // resource against the list's theme.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
                activity.list.getContext(), R.anim.layout_animation_fall_down);

        activity.list.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        RecyclerHelper.configureRecycler(activity.list);
        activity.list.setNestedScrollingEnabled(false);
        activity.list.setAdapter(adapter);
        activity.list.setLayoutAnimation(controller);
        // The animation runs at the next layout pass, which the notify below triggers.
        activity.list.scheduleLayoutAnimation();

        // The entries are set only after the adapter is attached. An empty list shows no rows.
        adapter.locations = entries;
        adapter.loadUnits();
        adapter.notifyDataSetChanged();
    }
}
