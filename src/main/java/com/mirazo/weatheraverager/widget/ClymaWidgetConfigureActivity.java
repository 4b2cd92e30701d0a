/*
 * Configures a home-screen widget: it lists locations and, when one is picked, shows a dialog with
 * a live preview of the detailed widget layout plus theme and text colour choices. onCreate marks
 * the result as cancelled, binds the list and root views, refreshes purchases through the billing
 * manager, and reads the widget id from the launching intent, finishing at once if there is none.
 * It then loads the configuration data on the IO executor. onLocationSelected fills a RemoteViews
 * from the chosen Weather, styles it with applyTheme and inflates it into the dialog with
 * attachPreview. The public fields textColor, backgroundRes and previewViews are state that
 * applyTheme reads, and the radio and save listeners are given this activity.
 */
package com.mirazo.weatheraverager.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.utils.AppUtils;

import androidx.appcompat.app.AlertDialog;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.billing.BillingManager;
import app.support.AppExecutors;
import app.support.WeatherUnits;
import app.support.WidgetResources;
import app.ui.adapters.WidgetLocationAdapter;
import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;
import app.widget.BillingConfigureListener;
import app.widget.CancelDialogClickListener;
import app.widget.ColorRadioCheckListener;
import app.widget.ConfigDoneNoopListener;
import app.widget.ConfigLoadRunnable;
import app.widget.EmptyConfigListener;
import app.widget.ThemeRadioCheckListener;
import app.widget.WidgetSaveClickListener;

public class ClymaWidgetConfigureActivity extends Activity implements WidgetLocationAdapter.LocationSelectListener {

    /**
     * Starts invalid and is replaced only from the launching intent's extras; if it is still
     * invalid after that, onCreate finishes before any loading starts.
     */
    public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    public static final int NO_WIDGET_ID = 0;

    /**
     * Holds the RemoteViews built for the most recent location selection, so code that gets this
     * activity can restyle and reattach the same preview.
     */
    public RemoteViews previewViews;
    /**
     * Colour resource id, not a colour value; applyTheme resolves it through
     * getResources().getColor for every tinted view.
     */
    public int textColor = R.color.colorTextCurrentPrimaryDark;
    /**
     * This drawable also acts as a marker: while backgroundRes equals it, applyTheme picks a
     * background from the item's conditions instead of using it directly.
     */
    public int backgroundRes = R.drawable.bg_widget_current_weather;

    @BindView(R.id.list_locations) public RecyclerView list;
    @BindView(R.id.configure_root) public LinearLayout root;

    public BillingManager presenter;

    @Override
    public void onLocationSelected(Weather itemWeather) {
        // Both style fields go back to their defaults first, so a new selection never inherits the
        // theme chosen in a previous dialog.
        textColor = R.color.colorTextCurrentPrimaryDark;
        backgroundRes = R.drawable.bg_widget_current_weather;

        // Inflated with no parent; the root is later passed as the parent ViewGroup to
        // RemoteViews.apply and also becomes the dialog's content.
        View view = getLayoutInflater().inflate(R.layout.layout_detailed_options, null);
        FrameLayout flWidgetPreview = view.findViewById(R.id.widget_preview_frame);
        RadioGroup radioGroupTheme = view.findViewById(R.id.radioGroup_theme);
        RadioGroup radioGroupTextColor = view.findViewById(R.id.radioGroup_text_color);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.clyma_widget_detailed);
        remoteViews.setTextViewText(R.id.text_widget_city, itemWeather.getCityName());
        remoteViews.setTextViewText(R.id.text_widget_country, itemWeather.getCountryName());

        // The conditions string is mapped through WidgetResources.conditionStrings to a string
        // resource id before getString resolves it.
        remoteViews.setTextViewText(R.id.text_widget_conditions, getString(WidgetResources.conditionStrings.get(itemWeather.getConditions())));
        // The location icon shows only when this item's UI id matches current_location_id in the
        // _PREFS_UI preferences; when that key is absent, -1 is compared instead.
        boolean isCurrentLocation = getSharedPreferences(getPackageName() + "_PREFS_UI", MODE_PRIVATE).getInt("current_location_id", -1) == itemWeather.getItemIdUi();
        remoteViews.setViewVisibility(R.id.widget_ic_location, isCurrentLocation ? View.VISIBLE : View.GONE);

        // The temperature unit is stored as a string preference and parsed to an int, so a
        // non-numeric stored value makes Integer.parseInt throw NumberFormatException.
        String defaultUnit = PreferenceManager
                .getDefaultSharedPreferences(this)
                .getString(getResources().getString(R.string.units_key_temp), "10");
        int settingUnit;
        settingUnit = Integer.parseInt(defaultUnit);


        // Temperatures are kept in Celsius on the model and converted to the chosen unit only for
        // display.
        double conditionsTemp = WeatherUnits.convertUnit(itemWeather.getOverallTempC(), settingUnit);
        String conditionsTempText = String.format(getResources().getString(R.string.text_generic_temp), conditionsTemp);
        remoteViews.setTextViewText(R.id.text_widget_temp, conditionsTempText);

        List<Weather> weekForecasts = itemWeather.getForecastWeathers();

        if (weekForecasts != null) {
            // Forecast entry i fills the slot numbered i + 1, whose view ids are looked up by name
            // at runtime; for example, i = 0 resolves widget_1_image_day_conditions,
            // widget_1_text_mon_dd and widget_1_text_min_max. getIdentifier returns 0 when no id
            // has that name.
            for (int i = 0; i < weekForecasts.size(); i++) {
                Weather day = weekForecasts.get(i);

                int internalDayIndex = i + 1;
                int idDayIcon = getResources().getIdentifier("widget_" + internalDayIndex + "_image_day_conditions", "id", getPackageName());
                int idDayName = getResources().getIdentifier("widget_" + internalDayIndex + "_text_mon_dd", "id", getPackageName());
                int idMinMax = getResources().getIdentifier("widget_" + internalDayIndex + "_text_min_max", "id", getPackageName());

                remoteViews.setImageViewResource(idDayIcon, WidgetResources.conditionIcons.get(day.getConditions()));

                // "EEE" gives the abbreviated weekday name in the device locale.
                SimpleDateFormat formatter = new SimpleDateFormat("EEE", Locale.getDefault());
                // The stored time is in seconds; casting to long before multiplying by 1000 keeps
                // the product from overflowing int.
                Timestamp timestamp = new Timestamp((long) day.getTimestampOfLastUpdate() * 1000);
                Date date = new Date(timestamp.getTime());
                String dayString = formatter.format(date);

                remoteViews.setTextViewText(idDayName, dayString);

                double minTemp = WeatherUnits.convertUnit(day.getMinTempC(), settingUnit);
                double maxTemp = WeatherUnits.convertUnit(day.getMaxTempC(), settingUnit);
                String minMaxText = String.format(getResources().getString(R.string.text_min_max_short), minTemp, maxTemp);
                remoteViews.setTextViewText(idMinMax, minMaxText);
            }
        }

        // The preview shows the idle state, with the refresh icon visible and the progress bar
        // hidden.
        remoteViews.setViewVisibility(R.id.widget_imageview_refresh, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_progress_bar, View.GONE);

        remoteViews.setViewVisibility(R.id.text_widget_degree, View.VISIBLE);
        // Unlike the per-day slots above, this line shows the selected item's own minimum and
        // maximum, converted with the same unit setting.
        remoteViews.setTextViewText(R.id.text_widget_min_max, String.format(getString(R.string.text_min_max_arrows),
                WeatherUnits.convertUnit(itemWeather.getMinTempC(), settingUnit),
                WeatherUnits.convertUnit(itemWeather.getMaxTempC(), settingUnit)));

        long timestamp = itemWeather.getTimeOfUiUpdate();
        // Seconds become milliseconds, and the result is shown as "HH:mm" or "h:mm a" depending on
        // what is24HourFormat returns for this context.
        Timestamp stamp = new Timestamp(timestamp * 1000L);
        Date date = new Date(stamp.getTime());
        String format = AppUtils.is24HourFormat(this) ? "HH:mm" : "h:mm a";
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        String dateFormatted = formatter.format(date);
        String text = String.format(getResources().getString(R.string.text_updated_time), dateFormatted);
        remoteViews.setTextViewText(R.id.text_widget_timestamp, text);

        previewViews = remoteViews;

        // The theme must be applied before attachPreview, because RemoteViews.apply inflates the
        // view with only the actions recorded up to that point.
        applyTheme(previewViews, itemWeather);
        attachPreview(previewViews, (ViewGroup) view, flWidgetPreview);

        // The theme listener also gets the text colour group, the dialog view and the preview
        // frame, so it can act on them when the theme changes.
        radioGroupTheme.setOnCheckedChangeListener(new ThemeRadioCheckListener(this, radioGroupTextColor, view, itemWeather, flWidgetPreview));

        radioGroupTextColor.setOnCheckedChangeListener(new ColorRadioCheckListener(this, itemWeather, view, flWidgetPreview));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_preview);
        builder.setView(view);
        // Saving happens only through the OK button; cancelling leaves the activity's result as
        // the RESULT_CANCELED set in onCreate.
        builder.setPositiveButton(android.R.string.ok, new WidgetSaveClickListener(this, this, itemWeather));
        builder.setNegativeButton(android.R.string.cancel, CancelDialogClickListener.INSTANCE);
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Removes earlier RelativeLayout children from the frame, inflates the RemoteViews against the
     * given parent, adds the result and centres it in the frame, so calling it again replaces the
     * shown preview.
     */
    public final void attachPreview(RemoteViews remoteViews, ViewGroup parent, FrameLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof RelativeLayout)
                container.removeViewAt(i);
        }
        View sampleView = remoteViews.apply(ClymaWidgetConfigureActivity.this, parent);
        container.addView(sampleView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sampleView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        sampleView.setLayoutParams(params);
    }

    /**
     * Records colour and background actions on the RemoteViews only; they appear on screen once
     * the views are applied again, for example through attachPreview.
     */
    public final void applyTheme(RemoteViews remoteViews, Weather itemWeather) {
        // Example: with backgroundRes still at its default, an item's conditions pick their
        // background from WidgetResources.widgetBackgrounds; any other backgroundRes value is used
        // unchanged.
        int backgroundToApply = backgroundRes == R.drawable.bg_widget_current_weather ? WidgetResources.widgetBackgrounds.get(itemWeather.getConditions()) : backgroundRes;
        remoteViews.setInt(R.id.widget_large_root, "setBackgroundResource", backgroundToApply);
        remoteViews.setInt(R.id.image_icon, "setColorFilter", getResources().getColor(textColor));
        remoteViews.setInt(R.id.widget_ic_location_img, "setColorFilter", getResources().getColor(textColor));
        remoteViews.setInt(R.id.widget_imageview_refresh, "setColorFilter", getResources().getColor(textColor));

        remoteViews.setInt(R.id.text_widget_conditions, "setTextColor", getResources().getColor(textColor));
        remoteViews.setInt(R.id.text_time, "setTextColor", getResources().getColor(textColor));
        remoteViews.setInt(R.id.widget_day, "setTextColor", getResources().getColor(textColor));
        remoteViews.setInt(R.id.widget_date, "setTextColor", getResources().getColor(textColor));
        remoteViews.setInt(R.id.text_widget_city, "setTextColor", getResources().getColor(textColor));
        remoteViews.setInt(R.id.text_widget_country, "setTextColor", getResources().getColor(textColor));
        remoteViews.setInt(R.id.text_widget_temp, "setTextColor", getResources().getColor(textColor));
        remoteViews.setInt(R.id.text_widget_degree, "setTextColor", getResources().getColor(textColor));
        remoteViews.setInt(R.id.text_widget_min_max, "setTextColor", getResources().getColor(textColor));
        remoteViews.setInt(R.id.text_widget_timestamp, "setTextColor", getResources().getColor(textColor));

        // Tints the same per-day slots that onLocationSelected filled, resolving their ids by name
        // in the same way.
        List<Weather> weekForecasts = itemWeather.getForecastWeathers();

        if (weekForecasts != null) {
            for (int i = 0; i < weekForecasts.size(); i++) {
                Weather day = weekForecasts.get(i);
                int internalDayIndex = i + 1;

                int idDayIcon = getResources().getIdentifier("widget_" + internalDayIndex + "_image_day_conditions", "id", getPackageName());
                int idDayName = getResources().getIdentifier("widget_" + internalDayIndex + "_text_mon_dd", "id", getPackageName());
                int idMinMax = getResources().getIdentifier("widget_" + internalDayIndex + "_text_min_max", "id", getPackageName());

                remoteViews.setInt(idDayIcon, "setColorFilter", getResources().getColor(textColor));
                remoteViews.setInt(idDayName, "setTextColor", getResources().getColor(textColor));
                remoteViews.setInt(idMinMax, "setTextColor", getResources().getColor(textColor));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that every early exit, including the finish below and the back button,
        // reports cancelled to the widget host.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.clyma_widget_configure);
        // Binds against the decor view, which contains the content view set just above, so list
        // and root must exist in that layout.
        ButterKnife.bind(this, getWindow().getDecorView());

        presenter = new BillingManager(this,
                new BillingConfigureListener(this),
                new EmptyConfigListener(this),
                ConfigDoneNoopListener.INSTANCE);
        // Purchases are refreshed at once; the results reach the listeners passed to
        // BillingManager above.
        presenter.refreshPurchases();

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        WeatherRepository repository = WeatherRepository.getInstance(getApplicationContext(), false);

        // The configuration load runs on the IO executor rather than the main thread; the runnable
        // gets this activity and the repository.
        AppExecutors.getInstance().ioExecutor.execute(new ConfigLoadRunnable(this, repository));
        FirebaseAnalytics.getInstance(this).logEvent("widget_view", null);
    }

}
