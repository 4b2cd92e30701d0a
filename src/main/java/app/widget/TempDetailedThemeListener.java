/*
 * Handles a theme choice in the detailed widget's configure screen. It stores the theme's
 * background, switches the text-colour choice to the one that contrasts with the theme, then
 * recolours and redraws the preview. It shares colorGroup's tag with the colour group's own
 * listener and uses it as a flag, so the forced colour change does not trigger a second redraw.
 * Each forced toggle therefore needs the tag set to true before it and back to false after it.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailedConfigureActivity;

import app.support.WidgetResources;
import app.weather.model.Weather;

/**
 * Applies the chosen theme to the detailed widget preview and picks the matching text colour.
 */
public final class TempDetailedThemeListener implements RadioGroup.OnCheckedChangeListener {
    public final ClymaWidgetTempDetailedConfigureActivity activity;
    public final RadioGroup colorGroup;
    public final View view;
    public final Weather weather;
    public final FrameLayout frameLayout;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The background comes from the theme table, keyed by the checked button id.
        activity.backgroundRes = WidgetResources.themeRectangles.get(checkedId);
        // The TRUE tag tells the color listener not to refresh the preview for this toggle
        if (checkedId == R.id.radioButton_theme_light) {
            // The tag is TRUE only around the toggle, so the colour listener skips its own redraw;
            // this listener then redraws once, below.
            colorGroup.setTag(Boolean.valueOf(true));
            ((RadioButton) view.findViewById(R.id.radioButton_color_dark)).toggle();
            colorGroup.setTag(Boolean.valueOf(false));
        } else if (checkedId == R.id.radioButton_theme_dark || checkedId == R.id.radioButton_theme_current_weather) {
            // RadioButton.toggle only checks a button that is unchecked, so if the wanted colour
            // is already chosen no change event fires; the redraw below runs either way.
            colorGroup.setTag(Boolean.valueOf(true));
            ((RadioButton) view.findViewById(R.id.radioButton_color_light)).toggle();
            colorGroup.setTag(Boolean.valueOf(false));
        }
        // Colours are applied to the preview views before they are shown, so one redraw shows both
        // the new background and the new text colour.
        activity.applyColors(activity.previewViews, weather);
        // A single redraw covers both the theme change and the colour change.
        activity.showPreviewInFrame(activity.previewViews, (ViewGroup) view, frameLayout);
    }

    public TempDetailedThemeListener(ClymaWidgetTempDetailedConfigureActivity activity, RadioGroup colorGroup, View view, Weather weather, FrameLayout frameLayout) {
        this.activity = activity;
        this.colorGroup = colorGroup;
        this.view = view;
        this.weather = weather;
        this.frameLayout = frameLayout;
    }
}
