/*
 * Configuration screen for the detailed temperature widget. onCreate starts cancelled and finishes
 * when there is no widget id; otherwise it refreshes purchases and loads locations through
 * TempDetailedListLoader on the IO executor. Picking a location resets the style fields, builds a
 * preview with buildPreviewViews, styles it with applyColors and shows it in a dialog. The align
 * switch, the theme and colour groups and the OK button get listener objects given this activity
 * and the weather. That makes previewViews, textColor, backgroundRes and centered the state shared
 * with them.
 */
package com.mirazo.weatheraverager.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.R;

import java.util.Locale;

import app.billing.BillingManager;
import app.support.AppExecutors;
import app.support.WeatherUnits;
import app.support.WidgetResources;
import app.ui.adapters.WidgetLocationAdapter;
import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;
import app.widget.TempDetailedBillingCallbacks;
import app.widget.TempDetailedEmptyCallback;
import app.widget.EmptyFinishListener;
import app.widget.TempDetailedListLoader;
import app.widget.TempDetailedCenterToggleListener;
import app.widget.TempDetailedThemeListener;
import app.widget.TempDetailedColorCheckListener;
import app.widget.CancelClickListener;
import app.widget.TempDetailedSaveClickListener;

public class ClymaWidgetTempDetailedConfigureActivity extends Activity implements WidgetLocationAdapter.LocationSelectListener {
    public static final int defaultId = AppWidgetManager.INVALID_APPWIDGET_ID;
    @BindView(R.id.list_locations)
    public RecyclerView list;
    @BindView(R.id.configure_root)
    public LinearLayout root;

    public BillingManager presenter;
    public int widgetId = defaultId;
    public RemoteViews previewViews;
    /**
     * Defaults for a fresh preview: light text, rectangular background, not centred.
     */
    public int textColor = R.color.colorTextCurrentPrimaryLight;
    public int backgroundRes = R.drawable.bg_widget_rectangle;
    public boolean centered = false;

    @Override
    public void onLocationSelected(Weather weather) {
        // Reset on every pick, so a new dialog never starts from the previous dialog's choices.
        textColor = R.color.colorTextCurrentPrimaryLight;
        backgroundRes = R.drawable.bg_widget_rectangle;
        centered = false;

        View dialogView = getLayoutInflater().inflate(R.layout.layout_temp_detailed_options, null);
        FrameLayout previewFrame = dialogView.findViewById(R.id.widget_preview_frame);
        RadioGroup selectTheme = dialogView.findViewById(R.id.radioGroup_theme);
        RadioGroup selectColor = dialogView.findViewById(R.id.radioGroup_text_color);
        SwitchCompat switchAlign = dialogView.findViewById(R.id.switch_align);

        // Always starts from the full-size non-centred layout, matching centered = false above;
        // the views are kept in a public field that the listeners can reach.
        previewViews = buildPreviewViews(weather, R.layout.clyma_widget_temp_detailed);
        // Styling goes onto the same RemoteViews after the content is set and before the preview
        // is rendered.
        applyColors(previewViews, weather);

        showPreviewInFrame(previewViews, (ViewGroup) dialogView, previewFrame);

        switchAlign.setOnCheckedChangeListener(new TempDetailedCenterToggleListener(this, weather, dialogView, previewFrame));
        selectTheme.setOnCheckedChangeListener(new TempDetailedThemeListener(this, selectColor, dialogView, weather, previewFrame));
        selectColor.setOnCheckedChangeListener(new TempDetailedColorCheckListener(this, weather, dialogView, previewFrame));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_preview)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, new TempDetailedSaveClickListener(this, this, weather))
                .setNegativeButton(android.R.string.cancel, CancelClickListener.INSTANCE)
                .create().show();
    }

    /**
     * Same rendering as the other configure screen: earlier RelativeLayout previews are removed
     * and the views are applied against parent for layout params. FrameLayout converts those
     * params on addView, so the cast and the centring work.
     */
    public final void showPreviewInFrame(RemoteViews views, ViewGroup parent, FrameLayout previewFrame) {
        for (int i = 0; i < previewFrame.getChildCount(); i++) {
            if (previewFrame.getChildAt(i) instanceof RelativeLayout) {
                previewFrame.removeViewAt(i);
            }
        }
        View applied = views.apply(this, parent);
        previewFrame.addView(applied);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) applied.getLayoutParams();
        params.gravity = Gravity.CENTER;
        applied.setLayoutParams(params);
    }

    /**
     * Unlike buildWidgetViews in the provider, this applies the style with no check for zero
     * values, relying on the fields holding resource ids.
     */
    public final void applyColors(RemoteViews views, Weather weather) {
        // The current-weather background is a marker replaced by the gradient mapped to the
        // weather's conditions; any other value is used as the drawable id.
        views.setInt(R.id.widget_root, "setBackgroundResource", backgroundRes == R.drawable.bg_widget_current_weather ? WidgetResources.gradientBackgrounds.get(weather.getConditions()) : backgroundRes);
        views.setInt(R.id.image_icon, "setColorFilter", getResources().getColor(textColor));
        views.setInt(R.id.widget_ic_location, "setColorFilter", getResources().getColor(textColor));
        views.setInt(R.id.text_widget_conditions, "setTextColor", getResources().getColor(textColor));
        views.setInt(R.id.text_widget_temp, "setTextColor", getResources().getColor(textColor));
        views.setInt(R.id.text_widget_city, "setTextColor", getResources().getColor(textColor));
        views.setInt(R.id.text_widget_country, "setTextColor", getResources().getColor(textColor));
    }

    /**
     * Fills the same text, icon and location-marker views as the provider's buildWidgetViews, but
     * sets no click intents and writes no preferences, so a preview leaves widget state untouched.
     */
    public final RemoteViews buildPreviewViews(Weather weather, int layoutId) {
        RemoteViews views = new RemoteViews(getPackageName(), layoutId);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String units = prefs.getString(getString(R.string.units_key_temp), "10");
        // -1 when no current location is stored; the marker then shows only if the item id is also
        // -1.
        int currentLocationId = getSharedPreferences(getPackageName() + "_PREFS_UI", Context.MODE_PRIVATE).getInt("current_location_id", -1);
        views.setViewVisibility(R.id.widget_ic_location, currentLocationId == weather.getItemIdUi() ? View.VISIBLE : View.GONE);
        // Each temperature is converted with the same parsed unit and truncated by the int cast.
        views.setTextViewText(R.id.text_widget_temp, String.format(Locale.getDefault(), "%d°", (int) WeatherUnits.convertUnit(weather.getOverallTempC(), Integer.parseInt(units))));
        views.setTextViewText(R.id.text_widget_conditions,
                String.format(Locale.getDefault(), "%s · %d°/%d°", getString(WidgetResources.conditionStrings.get(weather.getConditions())),
                        (int) WeatherUnits.convertUnit(weather.getMinTempC(), Integer.parseInt(units)),
                        (int) WeatherUnits.convertUnit(weather.getMaxTempC(), Integer.parseInt(units))));
        views.setTextViewText(R.id.text_widget_city, weather.getCityName());
        views.setTextViewText(R.id.text_widget_country, weather.getCountryName());
        views.setImageViewResource(R.id.image_icon, WidgetResources.conditionIcons.get(weather.getConditions()));
        return views;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else, so any early exit reports cancellation to the host.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.clyma_widget_configure);
        ButterKnife.bind(this, getWindow().getDecorView());

        presenter = new BillingManager(this, new TempDetailedBillingCallbacks(this), new TempDetailedEmptyCallback(this), EmptyFinishListener.INSTANCE);
        // The purchase refresh starts before the id check and runs even if the screen finishes
        // next.
        presenter.refreshPurchases();

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Without a valid widget widgetId there is nothing to configure.
        if (widgetId == defaultId) {
            finish();
            return;
        }

        WeatherRepository repository = WeatherRepository.getInstance(getApplicationContext(), false);
        // The list loader runs on the IO executor with this activity and the repository.
        AppExecutors.getInstance().ioExecutor.execute(new TempDetailedListLoader(this, repository));
        FirebaseAnalytics.getInstance(this).logEvent("widget_view", null);
    }
}
