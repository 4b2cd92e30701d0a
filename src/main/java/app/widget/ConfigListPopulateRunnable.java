/*
 * Fills the configure activity's location list on the UI thread. ConfigLoadRunnable posts it with
 * the loaded weather list. It builds a location adapter bound to the activity and sets up the
 * recycler's layout manager, helper configuration, nested scrolling and fall-down animation. It
 * then hands the adapter the list and refreshes it, so act.list must already exist when this runs.
 */
package app.widget;

import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapters.WidgetLocationAdapter;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetConfigureActivity;

import com.mirazo.weatheraverager.utils.RecyclerHelper;

import java.util.List;

public final class ConfigListPopulateRunnable implements Runnable {
        public final ClymaWidgetConfigureActivity activity;
        public final List items;
        public ConfigListPopulateRunnable(ClymaWidgetConfigureActivity activity, List items) {
            this.activity = activity;
            this.items = items;
        }
        @Override
        public void run() {
            ClymaWidgetConfigureActivity act = activity;
            List list = items;
            WidgetLocationAdapter adapter = new WidgetLocationAdapter(act, act);
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(act.list.getContext(),
                R.anim.layout_animation_fall_down);
            act.list.setLayoutManager(new LinearLayoutManager(act.getApplicationContext()));
            RecyclerHelper.configureRecycler(act.list);
            act.list.setNestedScrollingEnabled(false);
            act.list.setAdapter(adapter);
            act.list.setLayoutAnimation(animation);
            // The animation is only scheduled here; it plays on the next layout pass, which the
            // data change below brings about.
            act.list.scheduleLayoutAnimation();
            // The list and units are set before notifyDataSetChanged, so rows bound afterwards see
            // both.
            adapter.locations = list;
            adapter.loadUnits();
            adapter.notifyDataSetChanged();
        }
    }
