/*
 * Fills the location list on the temperature widget configuration screen, using the same steps as
 * the rain screen. It attaches a new WidgetLocationAdapter and a fall-down layout animation to the
 * activity's list, then gives the adapter the loaded entries and refreshes it. It is posted to the
 * UI thread by TempEntriesLoader.
 */
package app.widget;

import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapters.WidgetLocationAdapter;
import app.weather.model.Weather;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetTempConfigureActivity;
import com.mirazo.weatheraverager.utils.RecyclerHelper;

import java.util.List;

/** Fills the location list of the temperature widget configuration screen. */
public final class TempListPopulator
        implements Runnable {

    public final ClymaWidgetTempConfigureActivity activity;
    public final List<Weather>                     entries;

    public TempListPopulator(
            ClymaWidgetTempConfigureActivity activity,
            List<Weather> entries) {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public void run() {
        WidgetLocationAdapter adapter =
                new WidgetLocationAdapter(activity, activity);

        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(
                activity.list.getContext(),
                R.anim.layout_animation_fall_down);

        // The layout manager is built from the application context rather than the activity.
        activity.list.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        RecyclerHelper.configureRecycler(activity.list);
        activity.list.setNestedScrollingEnabled(false);
        activity.list.setAdapter(adapter);
        activity.list.setLayoutAnimation(animation);
        // The animation waits for the next layout pass, which the notify below triggers, so the
        // rows animate in as they appear.
        activity.list.scheduleLayoutAnimation();

        // An empty entries list leaves the list blank.
        adapter.locations = entries;
        adapter.loadUnits();
        adapter.notifyDataSetChanged();
    }
}
