/*
 * Configuration screen for a rain widget. It reads the widget id from the launch intent and
 * finishes with a cancelled result when there is none; otherwise it refreshes purchases, starts
 * loading the location list on the io executor and logs a view event. When a location is picked,
 * onLocationSelected builds a dialog that previews the rain layout with that item's precipitation
 * chance. The theme and colour radio listeners get the same RemoteViews and preview frame as
 * applyPreview, and the OK button passes the item to RainSaveClickListener.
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.R;

import app.billing.BillingManager;
import app.support.AppExecutors;
import app.ui.adapters.WidgetLocationAdapter;
import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;
import app.widget.DialogCancelListener;
import app.widget.RainColorListener;
import app.widget.RainConfigBillingCallbacks;
import app.widget.RainConfigDefaultsListener;
import app.widget.RainConfigEmptyCallbacks;
import app.widget.RainListLoader;
import app.widget.RainSaveClickListener;
import app.widget.RainThemeListener;

import java.util.Locale;

public class ClymaWidgetRainConfigureActivity extends Activity
		implements WidgetLocationAdapter.LocationSelectListener {
	/**
	 * Equals the platform's invalid id, so a launch without the extra is treated like an invalid
	 * widget and the activity finishes.
	 */
	public static final int DEFAULT_ID = AppWidgetManager.INVALID_APPWIDGET_ID;
	public BillingManager presenter;
	public int widgetId = DEFAULT_ID;
	public int textColor, background;

	@BindView(R.id.list_locations) public RecyclerView list;
	@BindView(R.id.configure_root) public LinearLayout root;

	@Override public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cancelled result is set first, so backing out before a save leaves the host with a
		// cancelled configuration.
		setResult(RESULT_CANCELED);

		setContentView(R.layout.clyma_widget_configure);
		// Binding must follow setContentView, because the ids are looked up in the decor view that
		// the layout has just filled.
		ButterKnife.bind(this, getWindow().getDecorView());
		presenter = new BillingManager(this, new RainConfigBillingCallbacks(this), new RainConfigEmptyCallbacks(this),
				RainConfigDefaultsListener.instance);
		presenter.refreshPurchases();

		final Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, DEFAULT_ID);
		}

		// Returning here skips the repository, the list loader and the analytics event.
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}

		WeatherRepository repository = WeatherRepository.getInstance(this.getApplicationContext(), false);
		// The list is loaded off the main thread by a RainListLoader that is given this activity
		// and the repository.
		AppExecutors.getInstance().ioExecutor.execute(new RainListLoader(this, repository));

		FirebaseAnalytics.getInstance(this).logEvent("widget_view", null);
	}

	@Override public void onLocationSelected(Weather item) {
		View view = getLayoutInflater().inflate(R.layout.layout_icon_val_options, null);
		FrameLayout previewFrame = view.findViewById(R.id.widget_preview_frame);
		RadioGroup radioTheme = view.findViewById(R.id.radioGroup_theme);
		RadioGroup radioColor = view.findViewById(R.id.radioGroup_text_color);

		RemoteViews previewViews = new RemoteViews(getPackageName(), R.layout.clyma_widget_rain);
		previewViews.setTextViewText(R.id.text_val,
				String.format(Locale.getDefault(), "%d%%", Math.round(item.getPrecipChance() * 100.0)));
		// The first preview is drawn before the radio listeners are attached, so the dialog opens
		// with the layout's default look.
		applyPreview(previewViews, (ViewGroup) view, previewFrame);

		radioTheme.setOnCheckedChangeListener(new RainThemeListener(this, previewViews, radioColor, view, previewFrame));
		radioColor.setOnCheckedChangeListener(new RainColorListener(this, previewViews, view, previewFrame));

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.label_preview);
		dialogBuilder.setView(view);
		dialogBuilder.setPositiveButton(android.R.string.ok, new RainSaveClickListener(this, this, item));
		dialogBuilder.setNegativeButton(android.R.string.cancel, DialogCancelListener.INSTANCE);
		dialogBuilder.create().show();
	}

	/**
	 * The RemoteViews are applied with root as the inflation parent and the result is added to
	 * previewFrame. Children of the frame that are RelativeLayouts are removed first, so an
	 * applied view of that type is replaced rather than stacked.
	 */
	public final void applyPreview(RemoteViews views, ViewGroup root, FrameLayout previewFrame) {
		for (int i = 0; i < previewFrame.getChildCount(); i++) {
			View child = previewFrame.getChildAt(i);
			if (child instanceof RelativeLayout) {
				previewFrame.removeViewAt(i);
			}
		}

		View view = views.apply(this, root);
		previewFrame.addView(view);

		// The cast holds only after addView, because the FrameLayout gives the added view
		// FrameLayout layout params. The gravity then centres the preview in the frame.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		params.gravity = Gravity.CENTER;
		view.setLayoutParams(params);
	}

}
