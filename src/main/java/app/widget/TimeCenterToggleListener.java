/*
 * Switches the time widget preview between its centered and regular layouts when the checkbox
 * changes. The choice is stored on the activity, and new preview views are built from the weather
 * for the chosen layout, styled and attached into the container.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetTimeConfigureActivity;
import app.weather.model.Weather;

public final class TimeCenterToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ClymaWidgetTimeConfigureActivity activity;
    public final Weather weatherData;
    public final View view;
    public final FrameLayout container;

    public TimeCenterToggleListener(ClymaWidgetTimeConfigureActivity activity, Weather weatherData, View view, FrameLayout container) {
        this.activity = activity;
        this.weatherData = weatherData;
        this.view = view;
        this.container = container;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.isCentered = isChecked;
        if (isChecked) {
            activity.previewViews = activity.buildPreviewViews(weatherData, R.layout.clyma_widget_time_center);
        } else {
            activity.previewViews = activity.buildPreviewViews(weatherData, R.layout.clyma_widget_time);
        }
        // The style goes onto the newly built views before they are attached, so the preview shows
        // them already styled.
        activity.applyStyle(activity.previewViews, weatherData);
        activity.attachPreview(activity.previewViews, (ViewGroup) view, container);
    }
}
