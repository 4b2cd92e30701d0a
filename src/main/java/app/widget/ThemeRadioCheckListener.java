/*
 * Reacts to a theme choice on the widget configure screen. It looks up the background for the
 * checked id, stores it on the activity and sets it on the preview root. For the light and dark
 * themes it then flips the text color radio to the other color while the color group's tag is
 * TRUE. Finally it reapplies the theme and attaches the preview. The tag makes
 * ColorRadioCheckListener skip its own attach, so the preview is attached here once per theme
 * change.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.support.WidgetResources;
import app.weather.model.Weather;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetConfigureActivity;

public final class ThemeRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
            
            public final ClymaWidgetConfigureActivity activity;
            public final RadioGroup colorGroup;
            
            public final View root;
            public final Weather weatherData;
            
            public final FrameLayout container;
            
            
            public ThemeRadioCheckListener(ClymaWidgetConfigureActivity activity,
                                    RadioGroup colorGroup,
                                    View root,
                                    Weather weatherData,
                                    FrameLayout container) {
                this.activity = activity;
                this.colorGroup = colorGroup;
                this.root = root;
                this.weatherData = weatherData;
                this.container = container;
            }
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ClymaWidgetConfigureActivity act = activity;
                RadioGroup colors = colorGroup;
                View view = root;
                Weather data = weatherData;
                FrameLayout frame = container;
                // The same background id is kept for saving and is applied to the preview root on
                // the next line.
                act.backgroundRes = WidgetResources.themeRectangles.get(checkedId);
                act.previewViews.setInt(R.id.widget_root, "setBackgroundResource", WidgetResources.themeRectangles.get(checkedId));
                if (checkedId == R.id.radioButton_theme_light) {
                    colors.setTag(true);
                    // The light theme selects the color_dark button, which ColorRadioCheckListener
                    // maps to the light primary text color.
                    RadioButton colorDark = view.findViewById(R.id.radioButton_color_dark);
                    // RadioButton.toggle only checks a button that is unchecked; if it is already
                    // selected, no color callback fires and textColor stays as it was.
                    colorDark.toggle();
                    // The tag is reset here as well, because the color listener clears it only
                    // when it actually fires.
                    colors.setTag(false);
                }
                else
                if (checkedId == R.id.radioButton_theme_dark) {
                    colors.setTag(true);
                    RadioButton colorLight = view.findViewById(R.id.radioButton_color_light);
                    colorLight.toggle();
                    colors.setTag(false);
                }
                // For any other theme id only the background changes and the text color is left as
                // is.
                act.applyTheme(act.previewViews, data);
                act.attachPreview(act.previewViews, (ViewGroup) view, frame);
            }
        }
