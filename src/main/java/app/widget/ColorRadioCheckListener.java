/*
 * Reacts to a choice in the text color radio group of the widget configure screen. It stores the
 * matching text color resource on the activity, re-themes the shared preview views with the given
 * weather data, then re-attaches the preview into the frame. It works with ThemeRadioCheckListener
 * through the group's tag: while that listener flips the color itself, the attach step here is
 * skipped.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import app.weather.model.Weather;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetConfigureActivity;

public final class ColorRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
            
            public final ClymaWidgetConfigureActivity activity;
            public final Weather weatherData;
            
            public final View root;
            
            
            public final FrameLayout container;
            
            public ColorRadioCheckListener(ClymaWidgetConfigureActivity activity, Weather weatherData, View root, FrameLayout container) {
                    this.activity = activity;
                    this.weatherData = weatherData;
                    this.root = root;
                    this.container = container;
            }
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ClymaWidgetConfigureActivity act = activity;
                Weather data = weatherData;
                View view = root;
                FrameLayout frame = container;
                // The dark button selects the light primary text color and the light button the
                // dark one; any other id leaves textColor unchanged.
                if (checkedId == R.id.radioButton_color_dark) act.textColor = R.color.colorTextCurrentPrimaryLight;
                else
                if (checkedId == R.id.radioButton_color_light) act.textColor = R.color.colorTextCurrentPrimaryDark;
                // The theme is reapplied before the tag check, so the preview views pick up the
                // new color even when the attach step below is skipped.
                act.applyTheme(act.previewViews, data);
                // A TRUE tag means the theme listener toggled the color itself and refreshes the preview
                if (group.getTag() != null && (boolean) group.getTag()) group.setTag(false);
                else act.attachPreview(act.previewViews, (ViewGroup) view, frame);
            }
        }
