/*
 * Lookup tables that map weather condition keys and theme radio-button ids to Android resource
 * ids. A static initializer fills every map once, when the class is first used; nothing in this
 * class changes them afterwards. The same twelve condition keys appear in the background,
 * gradient-background, text and icon maps, while the two colour maps add a thirteenth key,
 * loading. The theme maps are keyed by radio button ids, so a checked button's id picks its
 * drawable.
 */
package app.support;

import android.util.Pair;

import com.mirazo.weatheraverager.R;

import java.util.HashMap;

public final class WidgetResources {

    /**
     * Day and night variants of clear and partly cloudy share one string, so the text alone does
     * not tell night from day.
     */
    public final static HashMap<String, Integer> conditionStrings = new HashMap<>();
    /**
     * Unlike the text map, each day and night variant has its own icon.
     */
    public final static HashMap<String, Integer> conditionIcons = new HashMap<>();
    /**
     * Values are colour resource ids, not resolved colours; callers must still resolve them
     * through the resources.
     */
    public static HashMap<String, Integer> scrollColors = new HashMap<>();
    /**
     * Each pair holds the start colour first and the end colour second; for loading both are the
     * same, giving a flat fill.
     */
    public static HashMap<String, Pair<Integer, Integer>> gradientColors = new HashMap<>();
    public static HashMap<String, Integer> widgetBackgrounds = new HashMap<>();
    /**
     * Same keys as widgetBackgrounds, pointing at the gradient version of each background.
     */
    public static HashMap<String, Integer> gradientBackgrounds = new HashMap<>();

    /**
     * Has no entry for the current-weather button, so get returns null for it, and unboxing that
     * into an int throws NullPointerException.
     */
    public static HashMap<Integer, Integer> themeBackgrounds = new HashMap<>();
    /**
     * Covers the three themes of themeBackgrounds plus the current-weather theme.
     */
    public static HashMap<Integer, Integer> themeRectangles = new HashMap<>();


    static {
        // widget background resources
        themeBackgrounds.put(R.id.radioButton_theme_light, R.drawable.bg_widget_rounded);
        themeBackgrounds.put(R.id.radioButton_theme_dark, R.drawable.bg_widget_rounded_dark);
        themeBackgrounds.put(R.id.radioButton_theme_trans, R.drawable.bg_widget_rounded_transparent);


        themeRectangles.put(R.id.radioButton_theme_light, R.drawable.bg_widget_rectangle);
        themeRectangles.put(R.id.radioButton_theme_dark, R.drawable.bg_widget_rectangle_dark);
        themeRectangles.put(R.id.radioButton_theme_trans, R.drawable.bg_widget_rectangle_transparent);
        themeRectangles.put(R.id.radioButton_theme_current_weather, R.drawable.bg_widget_current_weather);


        // Keys must match exactly, hyphens included; a key absent here, such as loading, gives
        // null.
        widgetBackgrounds.put("clear-day", R.drawable.widget_background_clear_day);
        widgetBackgrounds.put("clear-night", R.drawable.widget_background_clear_night);
        widgetBackgrounds.put("rain", R.drawable.widget_background_rain);
        widgetBackgrounds.put("heavy-rain", R.drawable.widget_background_rain_heavy);
        widgetBackgrounds.put("thunderstorm", R.drawable.widget_background_rain_thunder);
        widgetBackgrounds.put("snow", R.drawable.widget_background_snow);
        widgetBackgrounds.put("sleet", R.drawable.widget_background_sleet);
        widgetBackgrounds.put("wind", R.drawable.widget_background_wind);
        widgetBackgrounds.put("fog", R.drawable.widget_background_fog);
        widgetBackgrounds.put("partly-cloudy-day", R.drawable.widget_background_partly_cloudy_day);
        widgetBackgrounds.put("partly-cloudy-night", R.drawable.widget_background_partly_cloudy_night);
        widgetBackgrounds.put("cloudy", R.drawable.widget_background_cloudy);

        // gradient backgrounds

        gradientBackgrounds.put("clear-day", R.drawable.widget_background_clear_day_gradient);
        gradientBackgrounds.put("clear-night", R.drawable.widget_background_clear_night_gradient);
        gradientBackgrounds.put("rain", R.drawable.widget_background_rain_gradient);
        gradientBackgrounds.put("heavy-rain", R.drawable.widget_background_rain_heavy_gradient);
        gradientBackgrounds.put("thunderstorm", R.drawable.widget_background_rain_thunder_gradient);
        gradientBackgrounds.put("snow", R.drawable.widget_background_snow_gradient);
        gradientBackgrounds.put("sleet", R.drawable.widget_background_sleet_gradient);
        gradientBackgrounds.put("wind", R.drawable.widget_background_wind_gradient);
        gradientBackgrounds.put("fog", R.drawable.widget_background_fog_gradient);
        gradientBackgrounds.put("partly-cloudy-day", R.drawable.widget_background_partly_cloudy_day_gradient);
        gradientBackgrounds.put("partly-cloudy-night", R.drawable.widget_background_partly_cloudy_night_gradient);
        gradientBackgrounds.put("cloudy", R.drawable.widget_background_cloudy_gradient);

        // weather texts

        conditionStrings.put("clear-day", R.string.condition_clear);
        // clear-night reuses the clear text, as partly-cloudy-night reuses the partly cloudy text
        // below.
        conditionStrings.put("clear-night", R.string.condition_clear);
        conditionStrings.put("rain", R.string.condition_rain);
        conditionStrings.put("heavy-rain", R.string.condition_heavy_rain);
        conditionStrings.put("thunderstorm", R.string.condition_thunderstorm);
        conditionStrings.put("snow", R.string.condition_snow);
        conditionStrings.put("sleet", R.string.condition_sleet);
        conditionStrings.put("wind", R.string.condition_wind);
        conditionStrings.put("fog", R.string.condition_fog);
        conditionStrings.put("partly-cloudy-day", R.string.condition_partly_cloudy);
        conditionStrings.put("partly-cloudy-night", R.string.condition_partly_cloudy);
        // The cloudy key maps to the overcast string.
        conditionStrings.put("cloudy", R.string.condition_overcast);

        // weather icons

        conditionIcons.put("clear-day", R.drawable.ic_condition_clear_day);
        conditionIcons.put("clear-night", R.drawable.ic_condition_clear_night);

        conditionIcons.put("rain", R.drawable.ic_condition_rain);
        conditionIcons.put("heavy-rain", R.drawable.ic_condition_rain_heavy);
        conditionIcons.put("thunderstorm", R.drawable.ic_condition_thunder);

        conditionIcons.put("snow", R.drawable.ic_condition_snow);
        conditionIcons.put("sleet", R.drawable.ic_condition_sleet);

        conditionIcons.put("wind", R.drawable.ic_condition_wind);
        conditionIcons.put("fog", R.drawable.ic_condition_fog);

        conditionIcons.put("partly-cloudy-day", R.drawable.ic_condition_partly_cloud_day);
        conditionIcons.put("partly-cloudy-night", R.drawable.ic_condition_partly_cloudy_night);

        conditionIcons.put("cloudy", R.drawable.ic_condition_cloudy);


        // gradient colors resources
        gradientColors.put("loading", new Pair<>(R.color.colorGradientLoading, R.color.colorGradientLoading));
        // Each gradient end is its own colour resource, so a gradient changes by editing colour
        // values, not this table.
        gradientColors.put("clear-day", new Pair<>(R.color.colorGradientStartClearDay, R.color.colorGradientEndClearDay));
        gradientColors.put("clear-night", new Pair<>(R.color.colorGradientStartClearNight, R.color.colorGradientEndClearNight));
        gradientColors.put("rain", new Pair<>(R.color.colorGradientStartRain, R.color.colorGradientEndRain));
        gradientColors.put("heavy-rain", new Pair<>(R.color.colorGradientStartRainHeavy, R.color.colorGradientEndRainHeavy));
        gradientColors.put("thunderstorm", new Pair<>(R.color.colorGradientStartRainThunderstorm, R.color.colorGradientEndRainThunderstorm));
        gradientColors.put("snow", new Pair<>(R.color.colorGradientStartSnow, R.color.colorGradientEndSnow));
        // Sleet reuses the snow gradient, as it reuses the snow colour in scrollColors.
        gradientColors.put("sleet", new Pair<>(R.color.colorGradientStartSnow, R.color.colorGradientEndSnow));
        gradientColors.put("cloudy", new Pair<>(R.color.colorGradientStartCloudy, R.color.colorGradientEndCloudy));
        gradientColors.put("wind", new Pair<>(R.color.colorGradientStartWindFog, R.color.colorGradientStartWindFog));
        gradientColors.put("fog", new Pair<>(R.color.colorGradientStartWindFog, R.color.colorGradientEndWindFog));
        gradientColors.put("partly-cloudy-day", new Pair<>(R.color.colorGradientStartCloudyPartlyDay, R.color.colorGradientEndCloudyPartlyDay));
        gradientColors.put("partly-cloudy-night", new Pair<>(R.color.colorGradientStartCloudyPartlyNight, R.color.colorGradientEndCloudyPartlyNight));

        // scrollView color resources
        scrollColors.put("loading", R.color.colorGradientLoading);
        // One solid colour per key for the scroll view, with the same thirteen keys as
        // gradientColors.
        scrollColors.put("clear-day", R.color.colorSunnyScrollVIew);
        scrollColors.put("clear-night", R.color.colorClearNightScrollVIew);
        scrollColors.put("rain", R.color.colorRainyScrollVIew);
        scrollColors.put("heavy-rain", R.color.colorRainHeavyScrollView);
        scrollColors.put("thunderstorm", R.color.colorRainThunderstormScrollView);
        scrollColors.put("snow", R.color.colorSnowScrollView);
        scrollColors.put("sleet", R.color.colorSnowScrollView);
        scrollColors.put("cloudy", R.color.colorCloudyScrollView);
        // Wind and fog share one scroll colour.
        scrollColors.put("wind", R.color.colorWindFogScrollView);
        scrollColors.put("fog", R.color.colorWindFogScrollView);
        scrollColors.put("partly-cloudy-day", R.color.colorPartlyCloudyDayScrollVIew);
        scrollColors.put("partly-cloudy-night", R.color.colorPartlyCloudyNightScrollVIew);

    }

}
