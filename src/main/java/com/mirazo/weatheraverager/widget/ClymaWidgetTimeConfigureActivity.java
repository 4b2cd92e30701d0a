/*
 * Configures a new clock widget. onCreate marks the result as cancelled, reads the widget id
 * (finishing when it is 0), starts billing and queues the loading of saved entries on the io
 * executor. Picking a location resets the style fields to their defaults and opens a preview
 * dialog. Its seconds and align switches, theme and colour radio groups, and OK button are handled
 * by listener objects that get this activity, the weather and the preview frame.
 * buildPreviewViews, applyStyle and attachPreview build the preview, style it from the fields and
 * place it in the frame.
 */
package com.mirazo.weatheraverager.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.R;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

import app.billing.BillingManager;
import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;
import app.ui.adapters.WidgetLocationAdapter;
import app.support.WeatherUnits;
import app.support.AppExecutors;
import app.support.WidgetResources;
import app.widget.TimeConfigBillingCallbacks;
import app.widget.TimeConfigEmptyCallback;
import app.widget.TimeEntriesLoader;
import app.widget.TimeColorListener;
import app.widget.TimeSaveClickListener;
import app.widget.TimeOptionListener;
import app.widget.TimeThemeListener;
import app.widget.TimeCenterToggleListener;
import app.widget.TimeStateListener;
import app.widget.TimeDialogCancelListener;

public class ClymaWidgetTimeConfigureActivity extends Activity implements WidgetLocationAdapter.LocationSelectListener {

    @BindView(R.id.list_locations)
    public RecyclerView list;

    @BindView(R.id.configure_root)
    public LinearLayout root;

    /**
     * Created in onCreate with this activity's billing callbacks; refreshPurchases is called right
     * after.
     */
    public BillingManager presenter;

    public RemoteViews previewViews;
    /**
     * INVALID_APPWIDGET_ID is 0, the same value onCreate treats as having no widget to configure.
     */
    public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    public int textColor = R.color.colorTextCurrentPrimaryDark;
    public int backgroundRes = R.drawable.bg_widget_rectangle_transparent;
    public boolean isCentered = true;
    public boolean showSeconds;


    @Override
    public void onLocationSelected(final Weather weather) {
        // show a preview dialog with seconds, alignment, theme and text color options
        textColor = R.color.colorTextCurrentPrimaryDark;
        // The fields are reset at each selection, so choices made in an earlier dialog do not
        // carry into the new preview.
        backgroundRes = R.drawable.bg_widget_rectangle_transparent;
        showSeconds = false;
        isCentered = true;


        final View view = getLayoutInflater().inflate(R.layout.layout_time_options, null);
        final FrameLayout frameLayout = view.findViewById(R.id.widget_preview_frame);
        final RadioGroup themeGroup = view.findViewById(R.id.radioGroup_theme);
        final RadioGroup textColorGroup = view.findViewById(R.id.radioGroup_text_color);
        final SwitchCompat secondsSwitch = view.findViewById(R.id.switch_seconds);
        final SwitchCompat centerSwitch = view.findViewById(R.id.switch_align);

        // The preview starts with the centred layout, which matches isCentered = true above.
        previewViews = buildPreviewViews(weather, R.layout.clyma_widget_time_center);
        // Styling happens before the views are applied, so the first preview already shows the
        // default colours and the clock format without seconds.
        applyStyle(previewViews, weather);
        attachPreview(previewViews, (ViewGroup) view, frameLayout);

        secondsSwitch.setOnCheckedChangeListener(new TimeOptionListener(this, weather, view, frameLayout));
        centerSwitch.setOnCheckedChangeListener(new TimeCenterToggleListener(this, weather, view, frameLayout));
        themeGroup.setOnCheckedChangeListener(new TimeThemeListener(this, textColorGroup, view, weather, frameLayout));
        textColorGroup.setOnCheckedChangeListener(new TimeColorListener(this, weather, view, frameLayout));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_preview);
        builder.setView(view);

        builder.setPositiveButton(android.R.string.ok, new TimeSaveClickListener(this, this, weather));
        builder.setNegativeButton(android.R.string.cancel, TimeDialogCancelListener.INSTANCE);

        builder.create().show();

    }



    /**
     * Removes the frame's RelativeLayout children, then inflates the RemoteViews against viewGroup
     * and centres the result in the frame.
     */
    public final void attachPreview(RemoteViews remoteViews, ViewGroup viewGroup, FrameLayout frameLayout) {
        for (int i = 0; i < frameLayout.getChildCount(); i++) {
            if (frameLayout.getChildAt(i) instanceof RelativeLayout) {
                frameLayout.removeViewAt(i);
            }
        }
        // apply inflates the layout and runs the recorded actions, taking the layout params from
        // viewGroup.
        View preview = remoteViews.apply(this, viewGroup);
        frameLayout.addView(preview);
        // The params are read after addView, because the frame converts foreign params to
        // FrameLayout.LayoutParams when the view is added, so the cast holds.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) preview.getLayoutParams();
        params.gravity = Gravity.CENTER;
        preview.setLayoutParams(params);
    }

    public final void applyStyle(RemoteViews remoteViews, Weather weather) {
        // Unlike buildViews, the styling here has no zero check; the current fields are always
        // applied.
        int bgRes = backgroundRes;
        if (backgroundRes == R.drawable.bg_widget_current_weather) {
            // The gradient lookup is unboxed, so a conditions value missing from
            // gradientBackgrounds throws a NullPointerException.
            bgRes = WidgetResources.gradientBackgrounds.get(weather.getConditions());
        }
        remoteViews.setInt(R.id.widget_root, "setBackgroundResource", bgRes);
        remoteViews.setInt(R.id.image_icon, "setColorFilter", getResources().getColor(textColor));
        remoteViews.setInt(R.id.text_widget_conditions, "setTextColor", getResources().getColor(textColor));
        remoteViews.setInt(R.id.text_time, "setTextColor", getResources().getColor(textColor));
        remoteViews.setInt(R.id.widget_day, "setTextColor", getResources().getColor(textColor));
        remoteViews.setInt(R.id.widget_date, "setTextColor", getResources().getColor(textColor));
        remoteViews.setCharSequence(R.id.text_time, "setFormat12Hour", showSeconds ? "h:mm:ss" : "h:mm");
        remoteViews.setCharSequence(R.id.text_time, "setFormat24Hour", showSeconds ? "HH:mm:ss" : "HH:mm");
    }

    /**
     * Fills only the conditions text and the icon, the same way as buildViews, and sets no click
     * intents. The icon is tinted with the default dark text colour until applyStyle runs.
     */
    public final RemoteViews buildPreviewViews(Weather weather, int layoutId) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), layoutId);
        // The unit preference is parsed from a string, with "10" as the default when it is unset.
        int unitTemp = Integer.parseInt(androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.units_key_temp), "10"));
        int temperature = (int) WeatherUnits.convertUnit(weather.getOverallTempC(), unitTemp);
        Locale locale = Locale.getDefault();
        Object[] formatArgs = new Object[2];
        formatArgs[0] = getString(WidgetResources.conditionStrings.get(weather.getConditions()).intValue());
        formatArgs[1] = Integer.valueOf(temperature);
        remoteViews.setTextViewText(R.id.text_widget_conditions, String.format(locale, "%s · %d°", formatArgs));
        remoteViews.setImageViewResource(R.id.image_icon, WidgetResources.conditionIcons.get(weather.getConditions()).intValue());
        remoteViews.setInt(R.id.image_icon, "setColorFilter", getResources().getColor(R.color.colorTextCurrentPrimaryDark));
        return remoteViews;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to cancelled first, so leaving before saving reports a cancelled
        // configuration to the host.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.clyma_widget_configure);
        // Binding goes through the decor view, which holds the content set just above.
        ButterKnife.bind(this, getWindow().getDecorView());
        presenter = new BillingManager(this, new TimeConfigBillingCallbacks(this), new TimeConfigEmptyCallback(this), TimeStateListener.INSTANCE);

        presenter.refreshPurchases();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A missing extra reads as 0, which ends the activity below.
            widgetId = extras.getInt("appWidgetId", 0);
        }
        if (widgetId == 0) {
            finish();
            return;
        }
        WeatherRepository repository = WeatherRepository.getInstance(getApplicationContext(), false);
        // Entries are loaded on the io executor to keep repository access off the main thread.
        AppExecutors.getInstance().ioExecutor.execute(new TimeEntriesLoader(this, repository));
        FirebaseAnalytics.getInstance(this).logEvent("widget_view", null);
    }
}
