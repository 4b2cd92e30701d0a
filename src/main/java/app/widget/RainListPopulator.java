/*
 * Fills the location list on the rain widget configuration screen. It builds a
 * WidgetLocationAdapter, attaches it and a fall-down layout animation to the activity's list, and
 * only then gives the adapter the entries and tells it to refresh. Because run touches views, it
 * has to run on the UI thread.
 */
package app.widget;

import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapters.WidgetLocationAdapter;
import app.weather.model.Weather;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetRainConfigureActivity;
import com.mirazo.weatheraverager.utils.RecyclerHelper;

import java.util.List;

/**
 * RainListPopulator — fills the location list of the rain widget
 * configuration screen; run on the UI thread.
 */
public final class RainListPopulator implements Runnable {

    public final ClymaWidgetRainConfigureActivity activity;
    public final List<Weather>                    entries;

    public RainListPopulator(ClymaWidgetRainConfigureActivity activity, List<Weather> entries) {
        this.activity = activity;
        this.entries  = entries;
    }

    @Override
    public void run() {
        WidgetLocationAdapter adapter =
                new WidgetLocationAdapter(activity, activity);

        // The animation is loaded from the list's own context, so it uses the same theme and
        // resources as the view it animates.
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(
                activity.list.getContext(),
                R.anim.layout_animation_fall_down);

        activity.list.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        RecyclerHelper.configureRecycler(activity.list);
        activity.list.setNestedScrollingEnabled(false);
        activity.list.setAdapter(adapter);
        activity.list.setLayoutAnimation(animation);
        // The animation only starts at the list's next layout pass. The notifyDataSetChanged call
        // below causes that pass, so the rows animate in as they appear.
        activity.list.scheduleLayoutAnimation();

        // The entries are set after the adapter is attached, so nothing is shown until the notify
        // call. An empty list leaves the list blank.
        adapter.locations = entries;
        adapter.loadUnits();
        adapter.notifyDataSetChanged();
    }
}
