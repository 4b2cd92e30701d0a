/*
 * Handles the text color radio group of the time widget configuration. It records the color
 * resource on the activity, reapplies the style to the activity's shared preview views, and
 * reattaches the preview unless the group carries a TRUE tag.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import app.weather.model.Weather;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetTimeConfigureActivity;

/** Applies the chosen text color to the time widget preview. */
public final class TimeColorListener
        implements RadioGroup.OnCheckedChangeListener {

    public final ClymaWidgetTimeConfigureActivity activity;
    public final Weather         entry;
    public final View            root;
    public final FrameLayout     frame;

    public TimeColorListener(
            ClymaWidgetTimeConfigureActivity activity,
            Weather entry,
            View root,
            FrameLayout frame) {
        this.activity = activity;
        this.entry = entry;
        this.root = root;
        this.frame = frame;
    }

    @Override
    public void onCheckedChanged(RadioGroup g, int id) {
        // The dark option selects the light text color resource and the light option selects the
        // dark one. Any other id keeps the previous color.
        if (id == R.id.radioButton_color_dark) {
            activity.textColor = R.color.colorTextCurrentPrimaryLight;
        } else if (id == R.id.radioButton_color_light) {
            activity.textColor = R.color.colorTextCurrentPrimaryDark;
        }

        // The style is applied even when the tag is TRUE; only the reattach below is skipped.
        activity.applyStyle(activity.previewViews, entry);

        // A TRUE tag is reset to FALSE without reattaching. A missing or FALSE tag reattaches the
        // preview to the frame.
        if (g.getTag() == null || !(Boolean) g.getTag()) {
            // Normal flow
            activity.attachPreview(activity.previewViews, (ViewGroup) root, frame);
        } else {
            // Theme-triggered color update — just reset the tag
            g.setTag(Boolean.FALSE);
        }
    }
}
