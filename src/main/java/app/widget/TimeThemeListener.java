/*
 * Handles the theme radio group of the time widget configuration. It takes the background for the
 * checked button from WidgetResources.themeRectangles, stores it and applies it to the preview
 * root. It then toggles the matching text color option inside a TRUE tag, and reapplies the style
 * and reattaches the preview once.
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
import com.mirazo.weatheraverager.widget.ClymaWidgetTimeConfigureActivity;

/**
 * Applies the chosen theme to the time widget preview and switches the
 * text color to match it.
 */
public final class TimeThemeListener
        implements RadioGroup.OnCheckedChangeListener {

    public final ClymaWidgetTimeConfigureActivity activity;
    public final RadioGroup      radioGroup;
    public final View            root;
    public final Weather         entry;
    public final FrameLayout     frame;

    public TimeThemeListener(
            ClymaWidgetTimeConfigureActivity activity,
            RadioGroup radioGroup,
            View root,
            Weather entry,
            FrameLayout frame) {
        this.activity = activity;
        this.radioGroup = radioGroup;
        this.root = root;
        this.entry = entry;
        this.frame = frame;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        Boolean tagTrue = Boolean.TRUE;
        Boolean tagFalse = Boolean.FALSE;

        // The time preview uses themeRectangles, while the temperature preview uses
        // themeBackgrounds. Both lookups are keyed by the checked button id.
        activity.backgroundRes = WidgetResources.themeRectangles.get(id);
        activity.previewViews.setInt(
                R.id.widget_root, "setBackgroundResource",
                WidgetResources.themeRectangles.get(id));

        if (id == R.id.radioButton_theme_light) {
            // The tag is TRUE only while the color button is toggled. A light theme selects the
            // dark color button, which stands for the light text color. toggle does nothing if
            // that button is already checked.
            radioGroup.setTag(tagTrue);
            ((RadioButton) root.findViewById(R.id.radioButton_color_dark)).toggle();
            radioGroup.setTag(tagFalse);
        } else if (id == R.id.radioButton_theme_dark) {
            radioGroup.setTag(tagTrue);
            ((RadioButton) root.findViewById(R.id.radioButton_color_light)).toggle();
            radioGroup.setTag(tagFalse);
        }

        // The style and preview are redone here for every theme change, including when the toggle
        // fired no color callback.
        activity.applyStyle(activity.previewViews, entry);
        activity.attachPreview(activity.previewViews, (ViewGroup) root, frame);
    }
}
