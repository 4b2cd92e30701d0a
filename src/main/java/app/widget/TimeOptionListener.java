/*
 * Handles the seconds switch of the time widget configuration. It stores the checked state on the
 * activity, reapplies the style to the shared preview views, and reattaches the preview to the
 * frame, in that order.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import app.weather.model.Weather;
import com.mirazo.weatheraverager.widget.ClymaWidgetTimeConfigureActivity;

/** Toggles the seconds option of the time widget and refreshes the preview. */
public final class TimeOptionListener
        implements CompoundButton.OnCheckedChangeListener {

    public final ClymaWidgetTimeConfigureActivity activity;
    public final Weather         entry;
    public final View            root;
    public final FrameLayout     frame;

    public TimeOptionListener(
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unlike the radio group listeners, this one does not check any tag, so every change
        // redraws the preview.
        activity.showSeconds = isChecked;
        activity.applyStyle(activity.previewViews, entry);
        activity.attachPreview(activity.previewViews, (ViewGroup) root, frame);
    }
}
