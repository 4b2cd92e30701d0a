/*
 * Handles the text color radio group of the temperature widget configuration. It stores the chosen
 * color resource on the activity, recolors the icon and the value text in the shared preview
 * RemoteViews, and redraws the preview unless the group carries a TRUE tag.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RemoteViews;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetTempConfigureActivity;

/** Applies the chosen text color to the temperature widget preview. */
public final class TempColorListener
        implements RadioGroup.OnCheckedChangeListener {

    public final ClymaWidgetTempConfigureActivity activity;
    public final RemoteViews           views;
    public final View                  root;
    public final FrameLayout           frame;

    public TempColorListener(
            ClymaWidgetTempConfigureActivity activity,
            RemoteViews views,
            View root,
            FrameLayout frame) {
        this.activity = activity;
        this.views = views;
        this.root = root;
        this.frame = frame;
    }

    @Override
    public void onCheckedChanged(RadioGroup g, int id) {
        // The dark option selects colorTextCurrentPrimaryLight and the light option selects the
        // dark one. The activity keeps the resource id, while the views get the resolved color
        // int. Any other id changes nothing but still reaches the tag check below.
        if (id == R.id.radioButton_color_dark) {
            activity.textColor = R.color.colorTextCurrentPrimaryLight;
            views.setInt(R.id.image_icon, "setColorFilter",
                    activity.getResources().getColor(R.color.colorTextCurrentPrimaryLight));
            views.setInt(R.id.text_val, "setTextColor",
                    activity.getResources().getColor(R.color.colorTextCurrentPrimaryLight));
        } else if (id == R.id.radioButton_color_light) {
            activity.textColor = R.color.colorTextCurrentPrimaryDark;
            views.setInt(R.id.image_icon, "setColorFilter",
                    activity.getResources().getColor(R.color.colorTextCurrentPrimaryDark));
            views.setInt(R.id.text_val, "setTextColor",
                    activity.getResources().getColor(R.color.colorTextCurrentPrimaryDark));
        }

        // A TRUE tag skips the redraw and resets the tag to FALSE. A missing or FALSE tag rebuilds
        // the preview inside the frame. The cast assumes any tag set on this group is a Boolean.
        if (g.getTag() == null || !(Boolean) g.getTag()) {
            // User-driven change (not programmatic toggle)
            activity.showPreviewInFrame(views, (ViewGroup) root, frame);
        } else {
            // Theme-triggered color update — just reset the tag
            g.setTag(Boolean.FALSE);
        }
    }
}
