/*
 * Configuration screen for the temperature-and-icon widget. onCreate marks the result cancelled,
 * reads the widget id from the launching intent and finishes at once if there is none. Otherwise
 * it refreshes purchases and hands location loading to TempEntriesLoader on the IO executor.
 * Choosing a location comes in through the adapter's select listener and opens a preview dialog.
 * The dialog's radio groups and OK button are wired to listener objects that receive this
 * activity, whose public fields widgetId, textColor and backgroundRes stay reachable to them.
 */
package com.mirazo.weatheraverager.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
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
import app.widget.TempCancelClickListener;
import app.widget.TempColorListener;
import app.widget.TempConfigBillingCallbacks;
import app.widget.TempConfigDoneNoopListener;
import app.widget.TempConfigEmptyCallbacks;
import app.widget.TempEntriesLoader;
import app.widget.TempSaveClickListener;
import app.widget.TempThemeListener;

public class ClymaWidgetTempConfigureActivity extends Activity implements WidgetLocationAdapter.LocationSelectListener {
    /**
     * Sentinel for "no widget": widgetId starts at it, and onCreate finishes when the intent did
     * not replace it.
     */
    public static final int defaultId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Both views are filled by ButterKnife.bind in onCreate and stay null before that.
     */
    @BindView(R.id.list_locations)
    public RecyclerView list;
    @BindView(R.id.configure_root)
    public LinearLayout root;

    /**
     * Created in onCreate with callback objects that each receive this activity.
     */
    public BillingManager presenter;
    public int widgetId = defaultId;
    /**
     * textColor is a colour resource id and backgroundRes a drawable id, not resolved values; both
     * are reset on every location pick.
     */
    public int textColor;
    public int backgroundRes;

    @Override
    public void onLocationSelected(Weather weather) {
        View dialogView = getLayoutInflater().inflate(R.layout.layout_icon_val_options, null);
        FrameLayout previewFrame = dialogView.findViewById(R.id.widget_preview_frame);
        RadioGroup selectTheme = dialogView.findViewById(R.id.radioGroup_theme);
        RadioGroup selectColor = dialogView.findViewById(R.id.radioGroup_text_color);

        RemoteViews previewViews = new RemoteViews(getPackageName(), R.layout.clyma_widget_temp);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The unit setting is stored as a string and parsed with Integer.parseInt before
        // conversion, so a non-numeric value would throw here.
        String units = prefs.getString(getString(R.string.units_key_temp), "10");
        // The int cast truncates toward zero, so a converted 21.7 shows as 21°.
        int temp = (int) WeatherUnits.convertUnit(weather.getOverallTempC(), Integer.parseInt(units));
        previewViews.setTextViewText(R.id.text_val, String.format(Locale.getDefault(), "%d°", temp));
        previewViews.setImageViewResource(R.id.image_icon, WidgetResources.conditionIcons.get(weather.getConditions()));

        // The icon is tinted with the same light colour that textColor is set to below, so the
        // first preview matches the defaults.
        previewViews.setInt(R.id.image_icon, "setColorFilter", getResources().getColor(R.color.colorTextCurrentPrimaryLight));

        showPreviewInFrame(previewViews, (ViewGroup) dialogView, previewFrame);

        backgroundRes = R.drawable.bg_widget_rounded;
        textColor = R.color.colorTextCurrentPrimaryLight;
        selectTheme.setOnCheckedChangeListener(new TempThemeListener(this, previewViews, selectColor, dialogView, previewFrame));
        selectColor.setOnCheckedChangeListener(new TempColorListener(this, previewViews, dialogView, previewFrame));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_preview)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, new TempSaveClickListener(this, this, weather))
                .setNegativeButton(android.R.string.cancel, TempCancelClickListener.instance)
                .create().show();
    }

    /**
     * Renders RemoteViews locally for the dialog. RelativeLayout children of the frame are treated
     * as earlier previews and removed. apply then inflates the views using parent for layout
     * params, and the result is added and centred. The cast after addView holds because
     * FrameLayout converts foreign layout params into its own type when a child is added.
     */
    public final void showPreviewInFrame(RemoteViews views, ViewGroup parent, FrameLayout previewFrame) {
        for (int i = 0; i < previewFrame.getChildCount(); i++) {
            View child = previewFrame.getChildAt(i);
            if (child instanceof RelativeLayout) {
                previewFrame.removeViewAt(i);
            }
        }
        View applied = views.apply(this, parent);
        previewFrame.addView(applied);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) applied.getLayoutParams();
        params.gravity = Gravity.CENTER;
        applied.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first, so leaving the screen any other way tells the host that configuration was
        // cancelled.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.clyma_widget_configure);
        ButterKnife.bind(this, getWindow().getDecorView());

        presenter = new BillingManager(this,
                new TempConfigBillingCallbacks(this),
                new TempConfigEmptyCallbacks(this),
                TempConfigDoneNoopListener.INSTANCE);
        // Runs before the widget-id check, so it starts even when the screen then finishes.
        presenter.refreshPurchases();

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Without a valid widget widgetId there is nothing to configure, so the screen closes before any
        // loading starts.
        if (widgetId == defaultId) {
            finish();
            return;
        }

        WeatherRepository repository = WeatherRepository.getInstance(getApplicationContext(), false);
        // Location loading runs off the main thread with the activity and the repository.
        AppExecutors.getInstance().ioExecutor.execute(new TempEntriesLoader(this, repository));
        FirebaseAnalytics.getInstance(this).logEvent("widget_view", null);
    }
}
