/*
 * Reacts to the text-color radio buttons on the detailed temperature widget configure screen. It
 * maps the checked button to a text color and reapplies the colors to the preview views with the
 * given weather. It then redraws the preview inside the frame, unless the group's tag marks the
 * change as coming from the theme listener.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailedConfigureActivity;

import app.weather.model.Weather;

public final class TempDetailedColorCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ClymaWidgetTempDetailedConfigureActivity activity;
    public final Weather weather;
    public final View view;
    public final FrameLayout frameLayout;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The dark option selects the light text color resource and the light option the dark one;
        // any other id keeps the previous color, which is still reapplied below.
        if (checkedId == R.id.radioButton_color_dark) {
            activity.textColor = R.color.colorTextCurrentPrimaryLight;
        } else if (checkedId == R.id.radioButton_color_light) {
            activity.textColor = R.color.colorTextCurrentPrimaryDark;
        }
        activity.applyColors(activity.previewViews, weather);
        // A TRUE tag marks a change made by the theme listener; that listener refreshes the preview itself
        if (radioGroup.getTag() == null || !((Boolean) radioGroup.getTag()).booleanValue()) {
            activity.showPreviewInFrame(activity.previewViews, (ViewGroup) view, frameLayout);
        } else {
            // Resetting the tag to false makes the next change, such as a user tap, redraw the
            // preview again.
            radioGroup.setTag(Boolean.valueOf(false));
        }
    }

    public TempDetailedColorCheckListener(ClymaWidgetTempDetailedConfigureActivity activity, Weather weather, View view, FrameLayout frameLayout) {
        this.activity = activity;
        this.weather = weather;
        this.view = view;
        this.frameLayout = frameLayout;
    }
}
