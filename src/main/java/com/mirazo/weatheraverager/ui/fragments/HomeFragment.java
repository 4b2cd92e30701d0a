package com.mirazo.weatheraverager.ui.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Network;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.github.matteobattilana.weather.WeatherView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.AlertsActivity;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.ui.adapters.HourAdapter;
import com.mirazo.weatheraverager.utils.AppUtils;
import com.sofakingforever.stars.AnimatedStarsView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import com.github.matteobattilana.weather.PrecipType;
import com.github.matteobattilana.weather.WeatherData;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import com.mirazo.weatheraverager.utils.RecyclerHelper;
import app.billing.BillingManager;
import app.support.AppExecutors;
import app.support.NetworkChangeCallback;
import app.support.WeatherResources;
import app.support.WeatherUnits;
import app.support.WidgetResources;
import app.ui.adapters.ForecastAdapter;
import app.viewmodel.WeatherViewModel;
import app.weather.model.Coordinates;
import app.weather.model.Weather;
import app.weather.model.WeatherAlert;
import forecast.chart.ChartPoint;
import forecast.chart.DataPoint;
import forecast.chart.ForecastSeries;
import forecast.chart.ValueFormatter;
import gesture.DoubleTapListener;
import gesture.SideGestureDetector;
import app.ui.callbacks.BottomLayoutTransition;
import app.ui.callbacks.CityAddRunnable;
import app.ui.callbacks.ChartFillFormatter;
import app.ui.callbacks.ChartResizeRunnable;
import app.ui.callbacks.ChipSelectionListener;
import app.ui.callbacks.GradientColorAnimator;
import app.ui.callbacks.ConditionsParentRunnable;
import app.ui.callbacks.ConnectivityCheckTask;
import app.ui.callbacks.ErrorSnackbarObserver;
import app.ui.callbacks.HideRightViewRunnable;
import app.ui.callbacks.HomeCallback;
import app.ui.callbacks.HomeChartWidthSync;
import app.ui.callbacks.HomeSearchManuallyClickListener;
import app.ui.callbacks.HomeGpsNeverListener;
import app.ui.callbacks.HomeHideLeftRunnable;
import app.ui.callbacks.HomeLocationsObserver;
import app.ui.callbacks.HomeRefreshObserver;
import app.ui.callbacks.HomeScrollListener;
import app.ui.callbacks.HomeStarsRunnable;
import app.ui.callbacks.TapLeftTouchListener;
import app.ui.callbacks.ThunderstormCheckRunnable;
import app.ui.callbacks.HomeLocationTask;
import app.ui.callbacks.LocationRequestRunnable;
import app.ui.callbacks.LocationUpdateRunnable;
import app.ui.callbacks.RefreshStartRunnable;
import app.ui.callbacks.RemoveCityObserver;
import app.ui.callbacks.SelectedItemObserver;
import app.ui.callbacks.ShowRefreshRunnable;
import app.ui.callbacks.StatusBarColorListener;
import app.ui.callbacks.SwipeRefreshListener;
import app.ui.callbacks.SwipeResetRunnable;
import app.ui.callbacks.TapRightTouchListener;
import app.ui.callbacks.WeatherTextAnimatorListener;
import app.ui.callbacks.WindowInsetsListener;

/**
 * Registered on the default preferences in onCreate, so any settings change re-renders the
 * selected place and sends a widget reload for every place until onDestroy unregisters it.
 */
public class HomeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public FusedLocationProviderClient locationClient;
    /**
     * preferences is the app-private UI store (last_selected_item_id, current_location_id,
     * gps_added, current_conditions, tutorial flags); defaultPreferences holds user settings such
     * as units, the ongoing notification, crashlytics and dismissed alert keys.
     */
    public SharedPreferences preferences;
    public SharedPreferences defaultPreferences;
    /**
     * One editor is created in onCreate and reused; every write through it ends with apply(), so
     * the in-memory value changes at once and the disk write follows asynchronously.
     */
    public SharedPreferences.Editor editor;
    /**
     * Obtained with the activity as owner, so the same instance is shared with anything else
     * scoped to MainActivity; its LiveData fields feed the observers attached in onViewCreated.
     */
    public WeatherViewModel forecastViewModel;
    public boolean autoRefresh;
    /**
     * Starts as an empty list, so getLastLocationId, findItemPosition and
     * onSharedPreferenceChanged can iterate safely before any place has arrived.
     */
    public List<Weather> locations = new ArrayList<>();
    public void setBottomMargin(int bottomMargin) {
        // adjust the LayoutParams of the bottomGap view to meet the bottom inset specified
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) bottomGap.getLayoutParams();
        // Left, top and right margins are forced to 0, so any margins the layout gave bottomGap on
        // those sides are replaced; only the bottom value follows the inset.
        layoutParams.setMargins(0, 0, 0, bottomMargin);
    }
    /**
     * An item id, not a list position; every lookup here compares it with getItemIdUi(), and
     * onCreate restores it from last_selected_item_id, defaulting to 0.
     */
    public int selectedLocationId;
    /**
     * Unit codes parsed from the default preferences on each showLocationDetails call;
     * updateHourlyChart reads these cached values instead of parsing again, so a chart drawn
     * before the first render sees zeros.
     */
    public int tempUnit, humidityUnit, pressureUnit, windSpeedUnit, precipUnit;
    /**
     * Condition key currently on screen; showLocationDetails compares it with the next place's key
     * to decide whether effects and the gradient must change, and persists it as
     * current_conditions (default clear-day).
     */
    public String currentConditions = "";
    /**
     * Read from current_location_id just before a GPS request, in onViewCreated and in the
     * add-location dialog.
     */
    public int pendingLocationId;
    /**
     * topGradient is built in onViewCreated as topLayout's background and handed to
     * GradientColorAnimator on condition changes; bottomGradient is rebuilt or recoloured with the
     * scroll colour of the conditions.
     */
    public GradientDrawable topGradient, bottomGradient;
    /**
     * Request code for the place autocomplete launch in openPlaceSearch, matched again in
     * onActivityResult.
     */
    public int placeRequestCode = 1;
    public ForecastAdapter forecastAdapter;
    public HourAdapter hourAdapter;
    public Snackbar snackbar;
    /**
     * Static, so it holds the window most recently assigned by any instance; onCreateView and
     * updateStatusBarColor reassign it before animateStatusBar reads it.
     */
    public static Window statusBarWindow;
    /**
     * Kept so a later call can see whether a fade is still running and which direction it goes.
     */
    public ValueAnimator statusBarAnimator;
    /**
     * Both are set in onCreate from the short animation time, with fade-in one millisecond longer,
     * so animateStatusBar can tell a running fade-in from a fade-out by duration alone; e.g. a 200
     * ms short time gives fade-in 201 ms and fade-out 200 ms.
     */
    public static int fadeOutDuration;
    public static int fadeInDuration;
    public boolean networkReachable = false;
    /**
     * Filled lazily in showAddLocation from MainActivity's proManager when it is still null.
     */
    public BillingManager purchaseState;
    public ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Seconds value from getTimeOfUiUpdate of the last rendered place; callers multiply by 1000
     * before building a Timestamp.
     */
    public long updateTimestamp;
    /**
     * Created once in onResume and registered on every resume; onPause unregisters it through its
     * connectivityManager.
     */
    public NetworkChangeCallback networkCallback;
    public Runnable retryTask;
    /**
     * Tints the status bar once the scroll passes 80 px and clears it at 80 or less. Checking the
     * current colour first means a stream of scroll events on one side starts at most one
     * animation; e.g. scrolling from 50 to 120 over a transparent bar calls animateStatusBar(true)
     * once, and later events above 80 see a non-transparent colour and do nothing.
     */
    public final void updateStatusBarColor() {
        // Scroll callbacks can arrive while the fragment is detached, where requireActivity would
        // throw.
        if (getActivity() == null) return;
        statusBarWindow = requireActivity().getWindow();
        if (nestedScrollView.getScrollY() <= 80) {
            if (statusBarWindow.getStatusBarColor() != Color.TRANSPARENT) {
                // transparent
                MainActivity.setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
                animateStatusBar(false);
            }
        } else if (nestedScrollView.getScrollY() > 80) {
            if (statusBarWindow.getStatusBarColor() == Color.TRANSPARENT) {
                animateStatusBar(true);
            }
        }
    }

    /**
     * Walks adjacent pairs to find the entry after the selected id and asks the view model to
     * select it; returns false when the selected entry is last, absent, or the list has fewer than
     * two entries. E.g. ids [3,5,8] with 5 selected: at i=1 entry 5 is not last and 3 is not
     * selected; at i=2 the predecessor 5 matches, so 8 is selected and true returned. With 8
     * selected, i=2 finds 8 at the last index and returns false.
     */
    public final boolean goToNextLocation(boolean animate) {
        if (locations != null) {
            for (int i = 1; i < locations.size(); i++) {
                Weather location = locations.get(i);
                if (location.getItemIdUi() == selectedLocationId && i == locations.size() - 1) {
                    return false;
                }

                if (locations.get(i-1).getItemIdUi() == selectedLocationId) {
                    // Selection goes through the view model's LiveData rather than
                    // selectedLocationId, so the observer path performs the actual render.
                    forecastViewModel.selectLocation(location.getItemIdUi());
                    if (animate) {
                        AppUtils.vibrateTick(getContext());
                        // Clears everything pending on this handler, including a hide runnable
                        // from an earlier swipe, so the arrow shown now stays up for the whole
                        // medium animation time before HideRightViewRunnable runs.
                        handler.removeCallbacksAndMessages(null);
                        left.setVisibility(View.GONE);
                        right.setVisibility(View.VISIBLE);
                        handler.postDelayed(new HideRightViewRunnable(HomeFragment.this), getResources().getInteger(android.R.integer.config_mediumAnimTime));
                    }
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Mirror of goToNextLocation over pairs (i, i+1): selects the entry before the selected id and
     * returns false when the selected entry is first, absent, or the list is shorter than two.
     * E.g. ids [3,5,8] with 5 selected: at i=0 entry 3 is not the selected first entry, and entry
     * 1 is 5, so 3 is selected. With 3 selected, i=0 matches the first-entry check and returns
     * false.
     */
    public final boolean goToPreviousLocation(boolean animate) {
        if (locations != null) {
            for (int i = 0; i < locations.size() -1; i++) {
                Weather location = locations.get(i);
                if (location.getItemIdUi() == selectedLocationId && i == 0) {
                    return false;
                }

                if (locations.get(i+1).getItemIdUi() == selectedLocationId) {
                    forecastViewModel.selectLocation(location.getItemIdUi());
                    if (animate) {
                        AppUtils.vibrateTick(getContext());
                        // Same reset as in goToNextLocation, here before the left arrow is shown
                        // and HomeHideLeftRunnable is scheduled.
                        handler.removeCallbacksAndMessages(null);
                        left.setVisibility(View.VISIBLE);
                        right.setVisibility(View.GONE);
                        handler.postDelayed(new HomeHideLeftRunnable(HomeFragment.this), getResources().getInteger(android.R.integer.config_mediumAnimTime));
                    }

                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Fades the status bar between transparent and black at alpha 70 of 255 with an ARGB
     * evaluator, starting from the bar's present colour so an interrupted fade continues from
     * where it stopped.
     */
    public final void animateStatusBar(final boolean on) {
        if (statusBarAnimator != null && statusBarAnimator.isRunning()) {

            // A running fade in the same direction is left to finish and this call returns; one
            // going the other way, recognised by its duration, loses its update listeners and is
            // cancelled before the new fade is built.
            if (!(on && statusBarAnimator.getDuration() == fadeOutDuration ||
                    !on && statusBarAnimator.getDuration() == fadeInDuration)) {
                return;
            } else {
                statusBarAnimator.removeAllUpdateListeners();
                statusBarAnimator.cancel();
            }
        }
        // Reads statusBarWindow, so a caller must have assigned it from the activity first, as
        // updateStatusBarColor and onCreateView do.
        int currentColor = statusBarWindow.getStatusBarColor();
        int newColor = on ? Color.argb(70, 0, 0, 0) : Color.TRANSPARENT;
        statusBarAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor, newColor);
        statusBarAnimator.addUpdateListener(new StatusBarColorListener(HomeFragment.this));
        // Duration marks direction: fade-in uses fadeInDuration and fade-out fadeOutDuration, the
        // one-millisecond difference the check above relies on.
        statusBarAnimator.setDuration(on ? fadeInDuration : fadeOutDuration);
        statusBarAnimator.setStartDelay(0);
        statusBarAnimator.start();
    }
    public int geocodeRetries;
    /**
     * Hands the connectivity check to the shared worker executor so neither the main thread nor
     * the network callback thread blocks; synchronized only guards the submission, not the check
     * itself.
     */
    public final synchronized void refreshData() {
        AppExecutors.getInstance().workerExecutor.execute(new ConnectivityCheckTask(HomeFragment.this));
    }

    /**
     * Turns a device location into coordinates and picks the id: -1 means a new entry numbered one
     * past the last entry's id, any other id reuses that entry. E.g. list ids [1,4] and id -1 give
     * newId 5.
     */
    public final void saveLocation(Location location, int id) {
        // Latitude and longitude go into Coordinates as decimal strings.
        final Coordinates coordinates = new Coordinates(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        int newId;
        if (id == -1) newId = getLastLocationId() + 1;
        else newId = id;
        // Written before the worker task is queued; apply() updates the in-memory store at once,
        // so readers of current_location_id see newId even before the task runs.
        editor.putInt("current_location_id", newId).apply();
        // Both the caller's id, possibly -1, and the resolved newId are passed to
        // HomeLocationTask.
        AppExecutors.getInstance().workerExecutor.execute(
                new HomeLocationTask(HomeFragment.this, location, id, coordinates, newId)
        );
    }
    
    /**
     * Returns the id of the last list entry, or 0 for an empty list, so the first added place gets
     * id 1; the last entry's id is taken as is, without searching for a maximum.
     */
    public final int getLastLocationId() {
        int id = 0;
        if (!locations.isEmpty()) {
            Weather weather = locations.get(locations.size() - 1);
            id = weather.getItemIdUi();
        }
        return id;
    }

    @BindView(R.id.top_layout) public ConstraintLayout topLayout;
    @BindView(R.id.left) public ImageView left;
    @BindView(R.id.right) public ImageView right;
    @BindView(R.id.bg_anim_image) public ImageView bgAnimImage;
    @BindView(R.id.bg_anim_image2) public ImageView bgAnimImage2;
    @BindView(R.id.stars) public AnimatedStarsView stars;
    @BindView(R.id.moon) public ImageView moon;
    @BindView(R.id.sun) public ImageView sun;
    @BindView(R.id.weatherView) public WeatherView weatherView;
    @BindView(R.id.lightning) public ImageView lightning;
    @BindView(R.id.chart_precip_chance) public TextView precipChanceText;
    @BindView(R.id.hourly_scroll_view) public HorizontalScrollView hourlyScrollView;
    @BindView(R.id.chip_scroller1) public HorizontalScrollView chipScroller;
    @BindView(R.id.weather_text) public TextView weatherText;
    @BindView(R.id.progressBar) public ProgressBar progressBar;
    @BindView(R.id.todayMaxText) public TextView todayMaxText;
    @BindView(R.id.todaySunriseText) public TextView todaySunriseText;
    @BindView(R.id.todaySunsetText) public TextView todaySunsetText;
    @BindView(R.id.todayConditionsImage) public ImageView todayConditionsImage;
    @BindView(R.id.todayPrecipText) public TextView todayPrecipText;
    @BindView(R.id.todayPrecipUnitText) public TextView todayPrecipUnitText;
    @BindView(R.id.todayHumiditiyText) public TextView todayHumiditiyText;
    @BindView(R.id.todayHumiditiyUnitText) public TextView todayHumiditiyUnitText;
    @BindView(R.id.todaySunPeriodText) public TextView todaySunrisePeriodText;
    @BindView(R.id.todaySunsetPeriodText) public TextView todaySunsetPeriodText;
    @BindView(R.id.todayMinText) public TextView todayMinText;
    @BindView(R.id.left_view) public View tapLeftView;
    @BindView(R.id.right_view) public View tapRightView;
    @BindView(R.id.todayHourRecycler) public RecyclerView todayHourRecycler;
    @BindView(R.id.contentLayout) public LinearLayout contentLayout;
    @BindView(R.id.chart_tabs) public ChipGroup chipGroup;
    @BindView(R.id.mpChart) public LineChart mpChart;
    @BindView(R.id.refresh) public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.warning_root) public androidx.constraintlayout.widget.ConstraintLayout warningRoot;
    @BindView(R.id.today_weather_layout) public ConstraintLayout todayWeatherLayout;
    @BindView(R.id.nestedScrollView) public NestedScrollView nestedScrollView;
    @BindView(R.id.updateTime) public TextView updateTime;
    @BindView(R.id.bottom_gap) public View bottomGap;
    @BindView(R.id.temp_chips) public ChipGroup tempChipGroup;
    @BindView(R.id.wind_chips) public ChipGroup windChipGroup;
    @BindView(R.id.precip_chips) public ChipGroup precipChipGroup;
    @BindView(R.id.cityText) public TextView cityText;
    @BindView(R.id.countryText) public TextView countryText;
    @BindView(R.id.conditions_img) public ImageView conditionsImage;
    @BindView(R.id.conditionsText) public TextView conditionsText;
    @BindView(R.id.bottom_layout) public LinearLayout bottomLayout;
    @BindView(R.id.today_summary_text) public TextView todaySummaryText;
    @BindView(R.id.weekSummaryText) public TextView weekSummaryText;
    @BindView(R.id.forecastRecycler) public RecyclerView forecastRecycler;
    @BindView(R.id.temp_label_negative) public TextView labelTempNegative;
    @BindView(R.id.pressureText) public TextView pressureText;
    @BindView(R.id.apparentTemp) public TextView apparentTemp;
    @BindView(R.id.humidityText) public TextView humidityText;
    @BindView(R.id.pro_label) public TextView proLabel;
    @BindView(R.id.minMaxText) public TextView minMaxText;
    @BindView(R.id.dewPointLabel) public TextView dewPointLabel;
    @BindView(R.id.dewPointText) public TextView dewPointText;
    @BindView(R.id.aqiLabel) public TextView aqiLabel;
    @BindView(R.id.aqiLabel2) public TextView aqiText;
    @BindView(R.id.uviLabel) public TextView uviLabel;
    @BindView(R.id.uviLabel2) public TextView uviText;
    @BindView(R.id.windSpdText) public TextView windSpdText;
    @BindView(R.id.windDirImage) public ImageView windDirImage;
    @BindView(R.id.labelDegree) public TextView labelDegree;
    @BindView(R.id.alertFrame) public FrameLayout alertFrame;
    @BindView(R.id.alertTitle) public TextView alertTitle;
    @BindView(R.id.alertDesc) public TextView alertDesc;
    @BindView(R.id.alertSeverity) public TextView alertSeverity;
    @BindView(R.id.alertRegions) public TextView alertRegions;
    @BindView(R.id.alertDismiss) public Button alertDismissButton;
    @BindView(R.id.alertMore) public Button alertMoreButton;
    @BindView(R.id.flex) public FlexboxLayout layoutLocationFlex;
    @BindView(R.id.label_location) public ImageView labelLocationImage;
    @BindView(R.id.selection_left) public View selectLeftView;
    @BindView(R.id.selection_right) public View selectRightView;

    /**
     * Set in onResume and cleared in onPause.
     */
    public boolean resumed = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches the result and, on a grant for request 2001, calls every
        // method here annotated with @AfterPermissionGranted(2001), which is both GPS methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, HomeFragment.this);
        // Reset only after that dispatch, so while it runs the method that did not ask still sees
        // the other's gpsRequest marker and returns early.
        gpsRequest = 0;
    }

    /**
     * Loads UI state before any view exists: opens both preference stores, restores the selected
     * id into the view model, reads refresh settings and the last conditions, and fixes the fade
     * durations. Selecting here means the view model already holds the restored id when observers
     * attach in onViewCreated.
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The package-name-based file name keeps this UI store apart from the default preferences
        // that settings write.
        preferences = requireContext().getSharedPreferences(requireContext().getPackageName() + "_PREFS_UI",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        locationClient = new FusedLocationProviderClient(requireContext());
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener stays active for the whole fragment lifetime, including while stopped,
        // until onDestroy.
        defaultPreferences.registerOnSharedPreferenceChangeListener(this);
        selectedLocationId = preferences.getInt("last_selected_item_id", 0);
        // Must run before selectLocation below, which is the first use of forecastViewModel.
        forecastViewModel = new ViewModelProvider(requireActivity()).get(WeatherViewModel.class);
        forecastViewModel.selectLocation(this.selectedLocationId);
        // -1 when no interval has been stored.
        forecastViewModel.refreshIntervalMinutes = preferences.getInt("auto_refresh_interval", -1);
        autoRefresh = preferences.getBoolean("auto_refresh", true);
        currentConditions = preferences.getString("current_conditions", "clear-day");
        // Static fields, so every instance writes the same pair; animateStatusBar compares running
        // durations against them.
        fadeInDuration = getResources().getInteger(android.R.integer.config_shortAnimTime) + 1;
        fadeOutDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // When the ongoing notification setting is on (default true) it is restarted on every
        // creation, following ongoing_loc_id if stored, else the current selection, which is then
        // saved as ongoing_loc_id. E.g. a first run with selectedLocationId 0 stores 0 and starts
        // the notification for 0.
        if (PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("ongoing", true)) {
            final int currentId = preferences.getInt("ongoing_loc_id", -1);
            // The icon setting is stored as a string and parsed, so a non-numeric value throws
            // NumberFormatException; only a value of 0 passes true as the last argument.
            final int source = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("ongoing_icon", "0"));
            if (currentId == -1) {
                preferences.edit().putInt("ongoing_loc_id", selectedLocationId).apply();
            }
            AppUtils.startOngoingNotification(requireContext().getApplicationContext(), currentId != -1 ? currentId : selectedLocationId, false, source == 0);
        }
    }

    public int insetBottom;
    public int insetTop;
    /**
     * Static start value in milliseconds for retries, reset to 1000 on every onResume.
     */
    public static long retryDelay = 1000;
    /**
     * Prevents a second overlay while one is up; it is cleared only when the target itself is
     * tapped.
     */
    public boolean tutorialShowing = false;

    /**
     * Shows a one-time hint over a side arrow until the target is tapped, which stores
     * switch_tuto_3. The left arrow is used unless the selected place is first, where the right
     * one is. E.g. ids [3,5] with 3 selected match at i=0 and use the right arrow; with 5 selected
     * the loop stops before index 1 and the left arrow stays, as it does for a single-entry list.
     */
    public final void showTapTutorial() {
        // left & right tap tutorial section
        boolean tutorialShown = preferences.getBoolean("switch_tuto_3", false);
        if (getActivity() != null && !tutorialShown) {
            // isAdded is checked again because getActivity can be non-null while the fragment is
            // no longer attached to it.
            if (!isAdded()) return;
            if (!tutorialShowing) {
                View view = left;
                if (locations != null) {
                    for (int i = 0; i < locations.size() -1; i++) {
                        Weather location = locations.get(i);
                        if (location.getItemIdUi() == selectedLocationId) {
                            if (i == 0) {
                                view = right;
                                break;
                            }
                        }
                    }
                }
                TapTargetView.showFor(getActivity(),
                        TapTarget.forView(view, getString(R.string.tuto_title), getString(R.string.tuto_desc))
                            .drawShadow(true)
                            .outerCircleColor(R.color.colorBackgroundLight)
                            .titleTextColor(R.color.colorTextCurrentPrimaryLight)
                            .descriptionTextColor(R.color.colorTextCurrentSecondaryLight)
                            .targetCircleColor(R.color.colorDividerDark)
                            .textTypeface(AppUtils.getAppFont(getActivity()))
                            .transparentTarget(true),
                        new TapTargetView.Listener() {
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            // Only a tap on the target records the tutorial as seen; any other
                            // dismissal leaves the flag false and tutorialShowing true, so this
                            // instance does not show it again but a new instance will.
                            preferences.edit().putBoolean("switch_tuto_3", true).apply();
                            tutorialShowing = false;
                        }
                });
                tutorialShowing = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Called on every creation so onCreateOptionsMenu and onPrepareOptionsMenu run for this
        // fragment.
        setHasOptionsMenu(true);
        // Inflation, binding, adapters, chart setup and touch listeners happen only on the first
        // call; later calls return the same rootView with its state intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(HomeFragment.this, rootView);
            // configure recyclerViews here
            if (getContext() != null) {
                // Each adapter is created only once; the forecast adapter's expand callback is
                // BottomLayoutTransition bound to this fragment.
                if (forecastAdapter == null && getContext() != null) {
                    forecastAdapter = new ForecastAdapter(requireContext());
                    forecastAdapter.expandListener = new BottomLayoutTransition(HomeFragment.this);
                    forecastRecycler.setLayoutManager(new LinearLayoutManager(requireContext().getApplicationContext()));
                    RecyclerHelper.configureRecycler(forecastRecycler);
                    forecastRecycler.setNestedScrollingEnabled(false);
                    forecastAdapter.loadUnits();
                    // loadUnits runs before the adapter is attached, so the first bind already has
                    // unit settings loaded.
                    forecastRecycler.setAdapter(forecastAdapter);
                }

                if (hourAdapter == null && getContext() != null) {
                    hourAdapter = new HourAdapter(requireContext());
                    todayHourRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
                    RecyclerHelper.configureRecycler(todayHourRecycler);
                    todayHourRecycler.setAdapter(hourAdapter);
                }

                if (getContext() != null) {
                    // Every zoom, drag and highlight gesture is switched off, leaving the chart
                    // for display only.
                    mpChart.setDragEnabled(false);
                    mpChart.setScaleEnabled(false);
                    mpChart.setPinchZoom(false);
                    mpChart.setDoubleTapToZoomEnabled(false);
                    mpChart.setHighlightPerDragEnabled(false);
                    mpChart.setHighlightPerTapEnabled(false);
                    // Both Y axes are hidden, yet the left axis still sets the visible range:
                    // updateHourlyChart resets and assigns its minimum and maximum per metric.
                    mpChart.getAxisRight().setEnabled(false);
                    mpChart.getAxisLeft().setEnabled(false);
                    mpChart.getAxisLeft().setSpaceTop(50.0F);
                    mpChart.getXAxis().setEnabled(true);
                    // 26 dp of extra X range on each side plus 34 extra offset left and right keep
                    // the first and last points away from the chart edges.
                    mpChart.getXAxis().setSpaceMax(WeatherUnits.dpToPx(26, getResources()));
                    mpChart.getXAxis().setSpaceMin(WeatherUnits.dpToPx(26, getResources()));
                    mpChart.setExtraLeftOffset(34f);
                    mpChart.setExtraRightOffset(34f);
                    mpChart.getAxisLeft().setXOffset(500.0F);
                    // The X axis draws no line, grid or labels, so only the line, its fill and its
                    // value texts appear.
                    mpChart.getXAxis().setDrawAxisLine(false);
                    mpChart.getXAxis().setDrawGridLines(false);
                    mpChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                    mpChart.getXAxis().setDrawLabels(false);
                    mpChart.getXAxis().setTextColor(Color.WHITE);
                    mpChart.getXAxis().setTypeface(AppUtils.getAppFont(requireContext()));
                    mpChart.getXAxis().setValueFormatter(new ValueFormatter(requireContext()));
                    mpChart.getLegend().setEnabled(false); // show no legend
                    mpChart.getDescription().setEnabled(false); // no description text
                    mpChart.setNoDataTextTypeface(AppUtils.getAppFont(requireContext()));
                    mpChart.setNoDataText(getString(R.string.no_chart_data));
                }

                // Double taps go through DoubleTapListener to HomeCallback bound to this fragment.
                gestureDetector = new SideGestureDetector(getContext(), new SideGestureDetector.DownGestureListener());
                gestureDetector.setOnDoubleTapListener(new DoubleTapListener(gestureDetector, new HomeCallback(HomeFragment.this)));

                // setup animations
               tapLeftView.setOnTouchListener(new TapLeftTouchListener(this));
               // Taps on the left and right strips are handled by listeners that receive this
               // fragment.
               tapRightView.setOnTouchListener(new TapRightTouchListener(this));
            }
        }

        // Runs on every call, including when rootView was reused, so the system bars are
        // reconfigured each time the view is shown.
        if (getActivity() != null) {
            statusBarWindow = getActivity().getWindow();
            // Content is laid out behind the navigation bar; the layout stays stable as system
            // bars change, and the insets reach contentLayout's listener set in onViewCreated.
            statusBarWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // A theme in the activity's intent extras wins; without extras the saved theme is
            // used, defaulting to DefaultTheme. Extras that lack a theme key also give
            // DefaultTheme rather than the saved one.
            int theme = getActivity().getIntent().getExtras() != null ? getActivity().getIntent().getExtras().getInt("theme", R.style.DefaultTheme) : preferences.getInt("theme", R.style.DefaultTheme);
            AppUtils.colorSystemBars(getActivity(), statusBarWindow, theme);
        }
        return rootView;
    }

    /**
     * Renders one place end to end; null does nothing. Unit codes are parsed before any value is
     * formatted, the gradient step compares against the old currentConditions, and only afterwards
     * are currentConditions and last_selected_item_id saved. Dew point, AQI, UVI and precipitation
     * equal to -1 are treated as missing, and sun times of -1 or 0 as well.
     */
    public final void showLocationDetails(Weather currentWeather) {
        if (currentWeather == null) return;
        // Effects are rebuilt only when the conditions key changes, so re-rendering the same place
        // leaves running animations alone.
        if (!currentConditions.equals(currentWeather.getConditions())) applyWeatherEffects(currentWeather.getConditions());
        updateTimestamp = currentWeather.getTimeOfUiUpdate();
        // getTimeOfUiUpdate is in seconds and Timestamp takes milliseconds; e.g. 90 becomes 90000.
        showUpdateTime(new Timestamp(currentWeather.getTimeOfUiUpdate() * 1000L));

        // The location marker shows only on the entry whose id equals current_location_id, and
        // only while gps_added is set.
        int id = preferences.getInt("current_location_id", -1);
        boolean gps = preferences.getBoolean("gps_added", false);
        if (currentWeather.getItemIdUi() == id && gps) {
            labelLocationImage.setColorFilter(Color.WHITE);
            labelLocationImage.setVisibility(View.VISIBLE);
        } else {
            labelLocationImage.setVisibility(View.GONE);
        }

        // display temperature data
        tempUnit = Integer.parseInt(defaultPreferences
                .getString(getString(R.string.units_key_temp), "10"));
        // Each unit setting is stored as a string code with its own default ('10', '12', '14',
        // '18', '25'); the parsed code is both cached in a field and looked up in
        // WeatherResources.unitSymbols for its display symbol.
        String tempSymbol = WeatherResources.unitSymbols.get(tempUnit);

        humidityUnit = Integer.parseInt(defaultPreferences
                .getString(getString(R.string.units_key_humidity), "12"));
        String humiditySymbol = WeatherResources.unitSymbols.get(humidityUnit);

        pressureUnit = Integer.parseInt(defaultPreferences
                .getString(getString(R.string.units_key_pressure), "14"));
        String pressureSymbol = WeatherResources.unitSymbols.get(pressureUnit);

        windSpeedUnit = Integer.parseInt(defaultPreferences
                .getString(getString(R.string.units_key_speed), "18"));
        String windSpeedSymbol = WeatherResources.unitSymbols.get(windSpeedUnit);

        precipUnit = Integer.parseInt(defaultPreferences
                .getString(getString(R.string.units_key_precip), "25"));
        String precipSymbol = WeatherResources.unitSymbols.get(precipUnit);

        // current temperature
        double temp = currentWeather.getOverallTempC();
        // The raw value from getOverallTempC is converted to the chosen unit before display.
        temp = WeatherUnits.convertUnit(temp, tempUnit);
        // The minus sign is a separate label, since the animated number only shows the absolute
        // value.
        labelTempNegative.setVisibility(temp < 0.0 ? View.VISIBLE : View.GONE);
        // The counter animates from the number currently shown to the new absolute value, starting
        // from 15 when the text is '--' or empty. E.g. showing 22 and moving to -3 counts 22 down
        // to 3 and shows the negative label. Any other non-numeric text would make parseInt throw.
        final ValueAnimator textAnimation = ValueAnimator.ofInt(weatherText.getText().toString().equals("--") || weatherText.getText().toString().isEmpty() ? 15 : Integer.parseInt(weatherText.getText().toString()), (int) Math.abs(temp));
        textAnimation.addUpdateListener(new WeatherTextAnimatorListener(this));
        textAnimation.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
        textAnimation.setInterpolator(new FastOutLinearInInterpolator());
        textAnimation.start();

        // current humidity
        String humidityText = getString(R.string.text_percent);
        // Unit code 13 swaps the percent template for the absolute-humidity one; both are
        // formatted with a value and a symbol.
        if (humidityUnit == 13)
            humidityText = getString(R.string.text_humidity_abs);
        // absoluteHumidity receives humidity, temperature, pressure and the unit code for every
        // unit, so any conversion happens inside it.
        double humidity = WeatherUnits.absoluteHumidity(
                currentWeather.getHumidity(), currentWeather.getOverallTempC(),
                currentWeather.getPressure(), humidityUnit);
        this.humidityText.setText(String.format(humidityText, humidity, humiditySymbol));

        // current pressure
        String pressureText;
        // Codes 15 and 22 use custom DecimalFormat patterns with the two-word label template,
        // every other code the text_pressure_mb template. '#.0#' keeps one or two decimals (3
        // shows 3.0, 2.567 shows 2.57); '#.###' up to three (29.9213 shows 29.921).
        if (pressureUnit == 15 || pressureUnit == 22) {
            if (pressureUnit == 22) {
                DecimalFormat df = new DecimalFormat("#.0#");
                double displayVal = WeatherUnits.convertUnit(currentWeather.getPressure(), pressureUnit);
                pressureText = String.format(getString(R.string.text_generic_chart_point_label_2_words), df.format(displayVal), pressureSymbol);
            } else {
                DecimalFormat df = new DecimalFormat("#.###");
                double displayVal = WeatherUnits.convertUnit(currentWeather.getPressure(), pressureUnit);
                pressureText = String.format(getString(R.string.text_generic_chart_point_label_2_words), df.format(displayVal), pressureSymbol);
            }
        } else {
            pressureText = String.format(getString(R.string.text_pressure_mb),
                    WeatherUnits.convertUnit(currentWeather.getPressure(), pressureUnit), pressureSymbol);
        }
        this.pressureText.setText(pressureText);

        // current wind speed
        this.windSpdText.setText(String.format(getString(R.string.text_wind_spd_kph),
                WeatherUnits.convertUnit(currentWeather.getWindSpeedKph(), windSpeedUnit), windSpeedSymbol
                , WeatherUnits.windDirection(currentWeather.getWindBearing())));

        // wind direction
        windDirImage.setVisibility(View.VISIBLE);
        // Adds 270 to the bearing before rotating the arrow image, so bearing 0 rotates it by 270
        // and bearing 90 by 360, the unrotated position.
        windDirImage.setRotation((float) (currentWeather.getWindBearing() + 270));

        // current min and max temp
        minMaxText.setText(String.format(getString(R.string.text_min_max),
                WeatherUnits.convertUnit(currentWeather.getMinTempC(), tempUnit),
                WeatherUnits.convertUnit(currentWeather.getMaxTempC(), tempUnit)));

        // current apparent temp
        apparentTemp.setText(String.format(getString(R.string.text_feels_like_unit),
                WeatherUnits.convertUnit(currentWeather.getApparentTempC(), tempUnit), tempSymbol));

        // current chance of rain
        precipChanceText.setText(String.format(getString(R.string.text_chance_rain), Math.round(currentWeather.getPrecipChance() * 100.0)));

        // current conditions text
        conditionsText.setText(WidgetResources.conditionStrings.get(currentWeather.getConditions()));

        // current image indicator
        if (currentWeather.getConditions() != null) {
            // The icon is looked up only for a non-null conditions key; conditionIcons returns a
            // resource id that is unboxed here.
            conditionsImage.setImageResource(WidgetResources.conditionIcons.get(currentWeather.getConditions()));
        }

        // The top gradient animates from the old conditions' colour pair to the new one;
        // gradientColors must hold both keys, including 'loading' when that is the previous state,
        // or the pair access throws.
        if (!currentConditions.equals(currentWeather.getConditions())) {
            Pair<Integer, Integer> prevGradient = WidgetResources.gradientColors.get(currentConditions);
            Pair<Integer, Integer> newGradient = WidgetResources.gradientColors.get(currentWeather.getConditions());

            // Normally built in onViewCreated; this branch only creates it when no drawable exists
            // yet, otherwise it is recoloured in place.
            if (bottomGradient == null) {
                // gradient to hide the intersection b/w the scroll bar and bottom edge
                bottomGradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{Color.TRANSPARENT, getResources().getColor(WidgetResources.scrollColors.get(currentWeather.getConditions()))});
                bottomGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                bottomGradient.setCornerRadius(0f);
            } else {
                bottomGradient.setColors(new int[]{Color.TRANSPARENT, getResources().getColor(WidgetResources.scrollColors.get(currentWeather.getConditions()))});
            }
            updateStatusBarColor();
            // Coming from 'loading' the colours jump with zero duration; otherwise the change
            // takes twice the long animation time, e.g. 1000 ms when that time is 500 ms.
            boolean init = currentConditions.equals("loading");
            int startColor1 = getResources().getColor(prevGradient.first);
            int startColor2 = getResources().getColor(prevGradient.second);
            int endColor1 = getResources().getColor(newGradient.first);
            int endColor2 = getResources().getColor(newGradient.second);

            ArgbEvaluator argbEvaluator = new ArgbEvaluator();

            final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.setDuration(init ? 0 : getResources().getInteger(android.R.integer.config_longAnimTime) * 2);
            // GradientColorAnimator gets both start and end pairs and topGradient, the drawable
            // onViewCreated set as topLayout's background.
            animator.addUpdateListener(new GradientColorAnimator(argbEvaluator, startColor1, endColor1, startColor2, endColor2, topGradient));
            animator.start();
        }

        // Saved only after both change checks above; assigning earlier would make those
        // comparisons always equal and skip effects and gradient.
        currentConditions = currentWeather.getConditions();
        editor.putString("current_conditions", currentConditions).apply();
        // save this location's ID as the last viewed so we return here on the next launch
        editor.putInt("last_selected_item_id", currentWeather.getItemIdUi()).apply();

        // show dew point
        if (currentWeather.getDewPoint() == -1D) {
            // A value of exactly -1 marks missing data: the value and its label are hidden
            // together, and the same rule applies to AQI and UVI below.
            dewPointText.setVisibility(View.GONE);
            dewPointLabel.setVisibility(View.GONE);
        } else {
            dewPointText.setVisibility(View.VISIBLE);
            dewPointLabel.setVisibility(View.VISIBLE);
            dewPointText.setText(String.format(getString(R.string.text_generic_temp_degree),
                    WeatherUnits.convertUnit(currentWeather.getDewPoint(), tempUnit)));
        }

        // show aqi
        if (currentWeather.getAqi() == -1D) {
            // AQI is rounded to a whole number for display, as is UVI.
            aqiText.setVisibility(View.GONE);
            aqiLabel.setVisibility(View.GONE);
        } else {
            aqiText.setVisibility(View.VISIBLE);
            aqiLabel.setVisibility(View.VISIBLE);
            aqiText.setText(String.valueOf(Math.round(currentWeather.getAqi())));
        }

        // show uvi
        if (currentWeather.getUvi() == -1D) {
            uviText.setVisibility(View.GONE);
            uviLabel.setVisibility(View.GONE);
        } else {
            uviText.setVisibility(View.VISIBLE);
            uviLabel.setVisibility(View.VISIBLE);
            uviText.setText(String.valueOf(Math.round(currentWeather.getUvi())));
        }

        // down panel stuff

        cityText.setText(currentWeather.getCityName());
        // The country name shows in the lower panel under the city name.
        countryText.setText(currentWeather.getCountryName());

        // Today's min and max use the same temperature unit as the header.
        todayMinText.setText(String.format(getString(R.string.text_generic_temp_degree),
                WeatherUnits.convertUnit(currentWeather.getMinTempC(), tempUnit)));
        todayMaxText.setText(String.format(getString(R.string.text_generic_temp_degree),
                WeatherUnits.convertUnit(currentWeather.getMaxTempC(), tempUnit)));

        // Missing precipitation shows the loading placeholder; otherwise '#.##' gives at most two
        // decimals, e.g. 1.256 shows 1.26 and 2.0 shows 2.
        if (currentWeather.getPrecip() == -1D) todayPrecipText.setText(R.string.label_temp_loading);
        else {
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            todayPrecipText.setText(decimalFormat.format(WeatherUnits.convertUnit
                    (currentWeather.getPrecip(), precipUnit)));
        }
        todayPrecipUnitText.setText(precipSymbol);
        // The humidity template loses its last two characters and is trimmed, leaving a template
        // for the value alone because the symbol has its own view; this needs the template to end
        // with its two-character symbol placeholder.
        String formatString = humidityText.substring(0, humidityText.length() - 2).trim();
        todayHumiditiyText.setText(String.format(formatString,
                WeatherUnits.absoluteHumidity(currentWeather.getHumidity(), currentWeather.getOverallTempC(),
                        currentWeather.getPressure(), humidityUnit)));
        todayHumiditiyUnitText.setText(humiditySymbol);

        // Sunrise of -1 or 0 counts as missing and shows the loading placeholder; the period view
        // then keeps whatever text it had.
        if (currentWeather.getSunrise() == -1 || currentWeather.getSunrise() == 0 || getContext() == null) {
            todaySunriseText.setText(R.string.label_temp_loading);
        } else {
            todaySunrisePeriodText.setText(AppUtils.formatAmPm(currentWeather.getSunrise(), requireContext()));
            todaySunriseText.setText(AppUtils.formatClock(currentWeather.getSunrise(), requireContext()));
        }

        if (currentWeather.getSunset() == -1 || currentWeather.getSunset() == 0 || getContext() == null) {
            todaySunsetText.setText(R.string.label_temp_loading);
        } else {
            todaySunsetPeriodText.setText(AppUtils.formatAmPm(currentWeather.getSunset(), requireContext()));
            todaySunsetText.setText(AppUtils.formatClock(currentWeather.getSunset(), requireContext()));
        }

        // show today's summary if we have one
        if (TextUtils.isEmpty(currentWeather.getTodaySummary())) todaySummaryText.setVisibility(View.GONE);
        else {
            todaySummaryText.setVisibility(View.VISIBLE);
            todaySummaryText.setText(currentWeather.getTodaySummary());
        }

        // show current conditions for the week summary
        if (currentWeather.getForecastWeathers() != null) {
            // The week summary icon and its content description come from the first daily forecast
            // entry.
            todayConditionsImage.setImageResource(WidgetResources.conditionIcons.get(currentWeather.getForecastWeathers().get(0).getConditions()));
            todayConditionsImage.setContentDescription(getString(WidgetResources.conditionStrings.get(currentWeather.getForecastWeathers().get(0).getConditions())));
        }
        // show week summary if we have one
        if (TextUtils.isEmpty(currentWeather.getWeekSummary())) weekSummaryText.setVisibility(View.GONE);
        else {
            weekSummaryText.setVisibility(View.VISIBLE);
            weekSummaryText.setText(currentWeather.getWeekSummary());
        }

        // The progress bar hides once any place has been rendered.
        progressBar.setVisibility(View.GONE);

        List<Weather> weatherList = currentWeather.getForecastWeathers();
        // With more than seven daily entries the first one is removed from the list returned by
        // getForecastWeathers, so eight entries become seven before the adapter sees them.
        if (weatherList != null && weatherList.size() > 7)
            weatherList.remove(0);
        int newTempUnit = Integer.parseInt(defaultPreferences
                .getString(getString(R.string.units_key_temp), "10"));
        // The list is replaced and the fall-down animation replayed when either list is missing or
        // empty, when the first entries' coordinate objects differ, or when the temperature code
        // is non-zero.
        boolean animate = weatherList == null || forecastAdapter.forecasts == null ||
                weatherList.isEmpty() || forecastAdapter.forecasts.isEmpty() ||
                weatherList.get(0).getCoordinates() != forecastAdapter.forecasts.get(0).getCoordinates()
                || newTempUnit != 0;
        if (animate) {
            LayoutAnimationController forecastAnimation = AnimationUtils.loadLayoutAnimation(forecastRecycler.getContext(),
                    R.anim.layout_animation_fall_down);
            forecastRecycler.setLayoutAnimation(forecastAnimation);
            forecastRecycler.scheduleLayoutAnimation();

            // The adapter receives the list object itself; loadUnits runs before
            // notifyDataSetChanged so rebound rows use the current units.
            forecastAdapter.forecasts = weatherList;
            forecastAdapter.loadUnits();
            forecastAdapter.notifyDataSetChanged();
        }

        // show chart
        updateHourlyChart(currentWeather);

        // The key is dismissed_alert plus the place id in the default store, the same key the
        // dismiss button writes.
        String lastDismissed = getContext() != null
                ? PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("dismissed_alert" + currentWeather.getItemIdUi(), null) : "";
        if (currentWeather.getWeatherAlerts() == null || currentWeather.getWeatherAlerts().isEmpty()) {
            alertFrame.setVisibility(View.GONE);
        } else {
            // take the first alert and display it
            if (currentWeather.getWeatherAlerts().size() > 1) Collections.sort(currentWeather.getWeatherAlerts());
            // WeatherAlert is Comparable, and the dismiss button sorts with the same order, so
            // both agree on which alert is first and therefore on the key being compared.
            WeatherAlert alert = currentWeather.getWeatherAlerts().get(0);
            // An alert whose key matches the one last dismissed for this location stays hidden.
            // The frame is hidden then, whatever it showed before; the translation is reset because
            // dismissing slides it away.
            if (!AppUtils.alertKey(alert).equals(lastDismissed)) {
                alertFrame.setVisibility(View.VISIBLE);
                alertFrame.setTranslationX(0f);
                alertTitle.setText(alert.getTitle().trim());
                alertDesc.setText(alert.getDescription().trim());
            } else alertFrame.setVisibility(View.GONE);

        }

        // When the crashlytics setting is on (default true), the shown city and the number of
        // places are attached as crash report keys.
        if (getContext() != null && PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("crashlytics", true)) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("location", currentWeather.getCityName() + ", " + currentWeather.getCountryName());
            if (!CollectionUtils.isEmpty(locations))
                FirebaseCrashlytics.getInstance().setCustomKey("size", Integer.toString(locations.size()));
        }
        // Rebuilds the toolbar menu so onPrepareOptionsMenu can add or drop the alerts item for
        // this place.
        if (getActivity() != null) requireActivity().invalidateOptionsMenu();

    }
    /**
     * Turns an update time into text_updated_time with a relative phrase. Whole days pick days
     * (below 7), weeks (7 to 30, divided by 7), months (31 to 364, divided by 30) or years
     * (divided by 365); e.g. 20 days gives 2 weeks and 45 days gives 1, the singular month string.
     * Within a day, more than 3 hours shows yesterday if the weekday differs, else the clock time;
     * otherwise under 3 minutes is just now and anything longer is the clock time.
     */
    public final void showUpdateTime(Timestamp last) {

        String text = "";

        Date date = new Date(last.getTime());
        Date now = new Date();
        // Without a context no strings can be loaded, so the label is blanked.
        if (getContext() == null) {
            updateTime.setText(text);
            return;
        }

        // A time in the future gives a negative difference, which falls through to the
        // under-3-minutes branch and shows just now.
        long diff = now.getTime() - date.getTime();
        // A minute is 60,000 ms and an hour 3,600,000 ms.
        long diffMinutes = diff / 60000L;
        // Integer division truncates, so 1 hour 59 minutes counts as 1 hour and 23 hours 59
        // minutes as 0 days.
        long diffHours = diff / 3600000L;
        long diffDays = diff / 86400000L;
        String timeString = getString(R.string.text_updated_time);
        String relative;

        if (diffDays >= 1 ) {
            if (diffDays < 7) {
                // 1 day ago, 2 days ago, etc.
                relative = diffDays == 1 ? getString(R.string.time_yesterday) : String.format(getString(R.string.time_days_ago), diffDays);
            } else if (diffDays <= 30) {
                // 1 week ago, n weeks ago, etc.
                long weeks = diffDays / 7;
                relative = weeks == 1 ? getString(R.string.time_week_ago) : String.format(getString(R.string.time_weeks_ago), weeks);
            } else if (diffDays < 365) {
                // 1 month ago, n months ago, etc
                long months = diffDays / 30;
                relative = months == 1 ? getString(R.string.time_month_ago) : String.format(getString(R.string.time_months_ago), months);
            } else {
                long years = diffDays / 365;
                relative = years == 1 ? getString(R.string.time_year_ago) : String.format(getString(R.string.time_years_ago), years);
            }
        } else {
            // From 4 to 23 hours the weekday comparison separates yesterday from today; e.g.
            // updated at 22:00 and viewed at 03:00, five hours later, shows yesterday.
            if (diffHours > 3) {
                // check if today
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(now);
                int currentDate = calendar.get(Calendar.DAY_OF_WEEK);
                calendar.setTime(date);
                int lastDate = calendar.get(Calendar.DAY_OF_WEEK);
                if (currentDate != lastDate) {
                    // show yesterday
                    relative = getString(R.string.time_yesterday);
                } else {
                    // regular time is ok here
                    String format = AppUtils.is24HourFormat(requireContext()) ? "HH:mm" : "h:mm a";
                    // The pattern follows the device's 24-hour setting, 'HH:mm' or 'h:mm a', with
                    // the default locale.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
                    relative = simpleDateFormat.format(date);
                }
            } else {
                if (diffMinutes < 3) {
                    // show just now
                    relative = getString(R.string.time_just_now);
                } else {
                    String format = AppUtils.is24HourFormat(requireContext()) ? "HH:mm" : "h:mm a";
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
                    relative = simpleDateFormat.format(date);
                }
            }
        }
        text = String.format(timeString, relative);
        updateTime.setText(text);
    }
    /**
     * Builds the hourly chart and hourly row for the selected chip. It first drops past hours from
     * the place's hourly list, then maps the chip selection to a metric, a unit code, a label size
     * and a fill gradient, collects one point per hour, fixes the Y range, and gives the same
     * point list to the chart and HourAdapter. A runnable is posted afterwards so it runs after
     * the row's layout.
     */
    @SuppressLint("NonConstantResourceId")
    public final void updateHourlyChart(Weather currentWeather) {
        if (getContext() == null) return;
        ForecastSeries.WeatherMetric metric = ForecastSeries.WeatherMetric.TEMP;
        // Defaults that stay when no case below overrides them: metric TEMP, unit code 28, label
        // size 12 and an unset two-colour gradient.
        int hourlyUnit = 28;
        int textSize = 12;
        int[] gradient = new int[2];

        // Removal goes through the list's own iterator, so the list returned by getHourlyWeathers
        // is edited directly.
        List<Weather> hourlyForecasts = currentWeather.getHourlyWeathers();
        if (hourlyForecasts != null && hourlyForecasts.size() > 0) {
            // remove hours that have already passed
            Iterator<Weather> it = hourlyForecasts.iterator();
            while (it.hasNext()) {
                Weather weather = it.next();
                long unixTimestamp = weather.getTimestampOfLastUpdate();
                // Values below 10^12 are taken as seconds and scaled to milliseconds; e.g.
                // 2,000,000,000 becomes 2,000,000,000,000, while a value already in milliseconds
                // is left alone.
                if (unixTimestamp < 1000000000000L) {
                    unixTimestamp *= 1000L;
                }
                Date now = new Date();
                Date timestamp = new Date(unixTimestamp);
                // An hour whose start is before now is dropped, so the current hour disappears as
                // soon as it begins.
                if (timestamp.before(now)) it.remove();
            }
        }

        // No hours left: the chart is cleared, the row emptied, and HomeChartWidthSync is still
        // posted to run after the row's layout.
        if (currentWeather.getHourlyWeathers() == null || currentWeather.getHourlyWeathers().size() == 0) {
            mpChart.clear();
            hourAdapter.hours = null;
            hourAdapter.notifyDataSetChanged();
            todayHourRecycler.post(new HomeChartWidthSync(HomeFragment.this));
        } else {
            // Only the sub-chip row of the selected main chip is shown; chips without sub-options
            // (cloud cover, humidity, pressure, UVI, dew point) show none.
            int id = chipGroup.getCheckedChipId();
            tempChipGroup.setVisibility(View.GONE);
            windChipGroup.setVisibility(View.GONE);
            precipChipGroup.setVisibility(View.GONE);
            switch (id) {
                case R.id.chip_precip:
                    precipChipGroup.setVisibility(View.VISIBLE);
                    break;
                case R.id.chip_temp:
                    tempChipGroup.setVisibility(View.VISIBLE);
                    break;
                case R.id.chip_wind:
                    windChipGroup.setVisibility(View.VISIBLE);
                    break;
            }
            // Each case picks the unit code passed to ForecastSeries for formatting, a label size
            // and a gradient; temperature, wind and precipitation also pick a finer metric from
            // their sub-chip row.
            switch (id) {
                case R.id.chip_temp:
                    hourlyUnit = tempUnit;
                    metric = ForecastSeries.WeatherMetric.TEMP;
                    int chipId = tempChipGroup.getCheckedChipId();
                    if (chipId == R.id.chip_temp_actual) metric = ForecastSeries.WeatherMetric.TEMP_ACTUAL;
                    else if (chipId == R.id.chip_temp_apparent) metric = ForecastSeries.WeatherMetric.TEMP_APPARENT;
                    textSize = 14;
                    gradient = new int[]{
                            getResources().getColor(R.color.hourly_orange),
                            getResources().getColor(R.color.hourly_yellow)
                    };
                    break;
                case R.id.chip_precip:
                    metric = ForecastSeries.WeatherMetric.PRECIP;
                    // Volume and plain precipitation use the precipitation unit; chance keeps unit
                    // code 28. Chance and plain precipitation get size 14 labels, volume keeps
                    // size 12.
                    if (precipChipGroup.getCheckedChipId() == R.id.chip_precip_vol) {
                        metric = ForecastSeries.WeatherMetric.PRECIP_VOL;
                        hourlyUnit = precipUnit;
                    } else {
                        if (precipChipGroup.getCheckedChipId() == R.id.chip_precip_chance) {
                            metric = ForecastSeries.WeatherMetric.PRECIP_CHANCE;
                        } else {
                            hourlyUnit = precipUnit;
                        }
                        textSize = 14;
                    }
                    gradient = new int[]{getResources().getColor(R.color.hourly_cyan), getResources().getColor(R.color.hourly_blue)};
                    break;
                case R.id.chip_cloud_cover:
                    metric = ForecastSeries.WeatherMetric.CLOUD_COVER;
                    textSize = 14;
                    gradient = new int[]{getResources().getColor(R.color.hourly_dark_grey), getResources().getColor(R.color.hourly_grey)};
                    break;
                case R.id.chip_wind:
                    hourlyUnit = windSpeedUnit;
                    metric = ForecastSeries.WeatherMetric.WIND;
                    chipId = windChipGroup.getCheckedChipId();
                    if (chipId == R.id.chip_wind_actual) metric = ForecastSeries.WeatherMetric.WIND_ACTUAL;
                    else if (chipId == R.id.chip_wind_gust) {
                        metric = ForecastSeries.WeatherMetric.WIND_GUST;
                    } else if (chipId == R.id.chip_wind_dirn) {
                        metric = ForecastSeries.WeatherMetric.WIND_DIR;
                    }
                    gradient = new int[]{getResources().getColor(R.color.hourly_3), getResources().getColor(R.color.hourly_4)};
                    textSize = 12;
                    break;
                case R.id.chip_humidity:
                    hourlyUnit = 12;
                    metric = ForecastSeries.WeatherMetric.HUMIDITY;
                    textSize = 14;
                    gradient = new int[]{getResources().getColor(R.color.hourly_7), getResources().getColor(R.color.hourly_8)};
                    break;

                case R.id.chip_pressure:
                    hourlyUnit = pressureUnit;
                    metric = ForecastSeries.WeatherMetric.PRESSURE;
                    gradient = new int[]{getResources().getColor(R.color.hourly_5), getResources().getColor(R.color.hourly_6)};
                    textSize = 12;
                    break;

                case R.id.chip_uvi:
                    metric = ForecastSeries.WeatherMetric.UVI;
                    hourlyUnit = 27;
                    textSize = 14;
                    gradient = new int[]{getResources().getColor(R.color.hourly_1), getResources().getColor(R.color.hourly_2)};
                    break;

                case R.id.chip_dew_point:
                    hourlyUnit = tempUnit;
                    textSize = 14;
                    metric = ForecastSeries.WeatherMetric.DEW_POINT;
                    gradient = new int[]{getResources().getColor(R.color.hourly_9), getResources().getColor(R.color.hourly_10)};
                    break;

                // With no main chip checked the id is View.NO_ID and this branch runs: unit code 0
                // with the default TEMP metric.
                default:
                    hourlyUnit = 0;
                    textSize = 14;
                    break;
            }

            // Raw List so it can hold both DataPoint and ChartPoint instances; it later goes to
            // the adapter unchanged.
            List entries = new ArrayList<>();
            // Bounds from the previous metric are cleared before new ones are set.
            mpChart.getAxisLeft().resetAxisMaximum();
            mpChart.getAxisLeft().resetAxisMinimum();

            // null bounds are taken from the data below; fixed bounds apply where the metric has a
            // known scale, such as 0..1 fractions, 0..13 for UVI and 0..360 for direction.
            Float minVal = null, maxVal = null;
            switch (metric) {
                case TEMP:
                case TEMP_ACTUAL:
                case TEMP_APPARENT:
                    for (Weather currentForecast : currentWeather.getHourlyWeathers()) {
                        DataPoint point = new DataPoint(
                                currentForecast.getConditions(),
                                currentForecast.getTimestampOfLastUpdate(),
                                metric == ForecastSeries.WeatherMetric.TEMP_APPARENT ?
                                        currentForecast.getApparentTempC() :
                                        currentForecast.getOverallTempC() );
                        entries.add(point);
                    }
                    // Temperature peaks are clamped to the day's max and min when they fall today,
                    // so the chart never goes past the header figures. E.g. an hourly high of 24
                    // today with a daily max of 23 sets that point to 23; a peak tomorrow is left
                    // as is.
                    DataPoint maxPoint = (DataPoint) entries.get(entries.indexOf(Collections.max(entries)));
                    DataPoint minPoint = (DataPoint) entries.get(entries.indexOf(Collections.min(entries)));
                    if (currentWeather.getMaxTempC() < maxPoint.value && !AppUtils.isNotToday(maxPoint.timestamp))
                        maxPoint.value = currentWeather.getMaxTempC();
                    if (currentWeather.getMinTempC() > minPoint.value && !AppUtils.isNotToday(minPoint.timestamp))
                        minPoint.value = currentWeather.getMinTempC();
                    break;
                case PRECIP:
                case PRECIP_CHANCE:
                case PRECIP_VOL:
                    for (Weather currentForecast : currentWeather.getHourlyWeathers()) {
                        DataPoint point = new DataPoint(currentForecast.getConditions(),
                                currentForecast.getTimestampOfLastUpdate()
                                , metric == ForecastSeries.WeatherMetric.PRECIP_CHANCE ?
                                currentForecast.getPrecipChance() : currentForecast.getPrecip());
                        entries.add(point);
                    }
                    // Only the chance metric gets fixed 0..1 bounds; amounts and volumes use the
                    // data range.
                    if (metric == ForecastSeries.WeatherMetric.PRECIP_CHANCE) {
                        minVal = 0f;
                        maxVal = 1f;
                    }
                    break;
                case CLOUD_COVER:
                    for (Weather currentForecast : currentWeather.getHourlyWeathers()) {
                        DataPoint point = new DataPoint(
                                currentForecast.getConditions(),
                                currentForecast.getTimestampOfLastUpdate(),
                                currentForecast.getCloudCover()
                        );
                        entries.add(point);
                    }
                    // Cloud cover, like humidity below, is charted as a 0..1 fraction.
                    minVal = 0f;
                    maxVal = 1f;
                    break;
                case DEW_POINT:
                    for (Weather currentForecast : currentWeather.getHourlyWeathers()) {
                        // Hours with a dew point of -1000 are skipped as missing, so this list may
                        // be shorter than the hours or empty.
                        if (currentForecast.getDewPoint() != -1000D) {
                            DataPoint point = new DataPoint(
                                    currentForecast.getConditions(),
                                    currentForecast.getTimestampOfLastUpdate(),
                                    currentForecast.getDewPoint()
                            );
                            entries.add(point);
                        }
                    }
                    break;
                case PRESSURE:
                    for (Weather currentForecast : currentWeather.getHourlyWeathers()) {
                        DataPoint point = new DataPoint(
                                currentForecast.getConditions(),
                                currentForecast.getTimestampOfLastUpdate(),
                                currentForecast.getPressure()
                        );
                        entries.add(point);
                    }
                    break;

                case HUMIDITY:
                    for (Weather currentForecast : currentWeather.getHourlyWeathers()) {
                        DataPoint point = new DataPoint(
                                currentForecast.getConditions(),
                                currentForecast.getTimestampOfLastUpdate(),
                                currentForecast.getHumidity()
                        );
                        entries.add(point);
                    }
                    minVal = 0f;
                    maxVal = 1f;
                    break;
                case UVI:
                    for (Weather currentForecast : currentWeather.getHourlyWeathers()) {
                        DataPoint point = new DataPoint(
                                currentForecast.getConditions(),
                                currentForecast.getTimestampOfLastUpdate(),
                                currentForecast.getUvi()
                        );
                        entries.add(point);
                    }
                    minVal = 0f;
                    maxVal = 13f;
                    break;
                case WIND:
                case WIND_ACTUAL:
                case WIND_GUST:
                    for (Weather currentForecast : currentWeather.getHourlyWeathers()) {
                        DataPoint point = new DataPoint(
                                currentForecast.getConditions(),
                                currentForecast.getTimestampOfLastUpdate()
                                , metric == ForecastSeries.WeatherMetric.WIND_GUST ?
                                currentForecast.getWindGustKph() : currentForecast.getWindSpeedKph());
                        entries.add(point);
                    }

                    // When the current gust value is non-negative the top of the range is the
                    // place's max gust, and the bottom comes from the data.
                    if (currentWeather.getWindGustKph() >= 0D) {
                        minVal = null;
                        maxVal = (float) currentWeather.getMaxGust();
                    }
                    break;
                case WIND_DIR:
                    for (Weather currentForecast : currentWeather.getHourlyWeathers()) {
                        ChartPoint point = new ChartPoint(
                                currentForecast.getConditions(),
                                currentForecast.getTimestampOfLastUpdate()
                                , currentForecast.getWindBearing());
                        entries.add(point);
                    }
                    // Direction uses ChartPoint entries with a fixed range of 0 to 360 degrees.
                    minVal = 0f;
                    maxVal = 360f;
                    break;
            }
            // Pads the range. A spread below 1 gets 0.5 below and 1.4 above; otherwise padding
            // scales with spread^0.8, half of it below and 0.4 of it above. E.g. min 10 and max
            // 42: spread 32, factor 32^0.8 = 16, axis from 2 to 48.4.
            if (!entries.isEmpty()) {
                float min = minVal == null ? (float) ((DataPoint) entries.get(entries.indexOf(Collections.min(entries)))).value : minVal;
                float max = maxVal == null ? (float) ((DataPoint) entries.get(entries.indexOf(Collections.max(entries)))).value : maxVal;
                float difference = max - min;
                if (difference < 1.0f) {
                    mpChart.getAxisLeft().setAxisMinimum(min - 0.5f);
                    mpChart.getAxisLeft().setAxisMaximum(max + 1.4f);
                } else {
                    float factor = (float) Math.pow(difference, 0.8);
                    mpChart.getAxisLeft().setAxisMinimum(min - 0.5f * factor);
                    mpChart.getAxisLeft().setAxisMaximum(factor * 0.4f + max);
                }
            }

            // An empty list, possible for dew point, still reaches the adapter so the row empties,
            // and the cleared chart shows its no-data text.
            if (entries.isEmpty()) {
                hourAdapter.hours = entries;
                hourAdapter.notifyDataSetChanged();
                mpChart.clear();
            } else {
                ArrayList<Entry> entryList = new ArrayList<>();
                // Each point becomes an Entry with its raw timestamp as x and its value as y.
                for (DataPoint point : (List<DataPoint>) entries) {
                    Entry entry = new Entry(point.timestamp, (float) point.value);
                    entryList.add(entry);
                }
                AxisBase xAxis = mpChart.getXAxis();
                // Between 2 and 25 labels, forced to even spacing; e.g. 12 points give 12, 40 give
                // 25, a single point gives 2.
                int xAxisValueCount = 25;
                xAxisValueCount = entryList.size() > xAxisValueCount ? xAxisValueCount : entryList.size();
                xAxis.setLabelCount(xAxisValueCount < 2 ? 2 : xAxisValueCount, true);
                // Line, circles and value text use the theme's colorOnBackground, resolved only
                // while an activity is present.
                TypedValue typedValue = new TypedValue();
                if (getActivity() != null) requireActivity().getTheme().resolveAttribute(R.attr.colorOnBackground, typedValue, true);
                ForecastSeries dataSet = new ForecastSeries(
                        entryList, "Hour", metric, hourlyUnit, requireContext()
                );
                dataSet.setColor(typedValue.data);
                dataSet.setCircleRadius(6.0F);
                dataSet.setDrawCircles(true);
                dataSet.setDrawCircleHole(false);
                dataSet.setLineWidth(3.0F);
                dataSet.setCubicIntensity(0.2F);
                // The fill draws the metric's two colours top to bottom under the line, limited by
                // ChartFillFormatter.
                dataSet.setFillDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradient));
                dataSet.setDrawFilled(true);
                dataSet.setMode(LineDataSet.Mode.LINEAR);
                dataSet.setFillFormatter(new ChartFillFormatter(HomeFragment.this));
                dataSet.setCircleColor(typedValue.data);
                LineData chartData = new LineData(dataSet);
                chartData.setValueTextColor(typedValue.data);
                chartData.setValueTextSize(textSize);
                Typeface customFont = AppUtils.getAppFont(requireContext());
                chartData.setValueTypeface(customFont);
                mpChart.setData(chartData);
                mpChart.invalidate();
            }

            // The fall-down animation replays on the row every time hours exist, including on chip
            // changes.
            LayoutAnimationController hourAnimation = AnimationUtils.loadLayoutAnimation(todayHourRecycler.getContext(),
                    R.anim.layout_animation_fall_down);
            todayHourRecycler.setLayoutAnimation(hourAnimation);
            todayHourRecycler.scheduleLayoutAnimation();

            // The row and the chart take their items from the same entries list, so row positions
            // line up with chart points.
            hourAdapter.hours = entries;
            hourAdapter.notifyDataSetChanged();

            // Posted so it runs after the row has laid out with the new items.
            todayHourRecycler.post(new ChartResizeRunnable(HomeFragment.this));
        }

    }

    /**
     * Switches background effects to a conditions key. The substring checks come first, so any key
     * containing 'cloud' or 'rain' is handled before the exact matches; e.g. 'heavy-rain' takes
     * the rain branch with intensive rain, while 'thunderstorm' needs an exact match. Each branch
     * also stops the effects that do not belong, and an unknown key clears them all.
     */
    public final void applyWeatherEffects(String conditions) {
        if (conditions.contains("cloud")) {
            startCloudAnimation();
            setClearWeather();
            hideLightning();
            stopSun();
            hideMoon();
            stopStars();
        } else if (conditions.contains("rain")) {
            startCloudAnimation();
            stopSun();
            hideMoon();
            stopStars();
            if (conditions.equals("heavy-rain")) setWeatherEffect(PrecipType.RAIN, true);
            else setWeatherEffect(PrecipType.RAIN, false);
            hideLightning();
        } else if (conditions.equals("thunderstorm")) {
            startCloudAnimation();
            setWeatherEffect(PrecipType.RAIN, true);
            startLightningAnimation();
            stopSun();
            hideMoon();
            stopStars();
        } else if (conditions.equals("snow")) {
            startCloudAnimation();
            setWeatherEffect(PrecipType.SNOW, false);
            hideLightning();
            stopSun();
            hideMoon();
            stopStars();
        } else if (conditions.equals("sleet")) {
            startCloudAnimation();
            setWeatherEffect(PrecipType.SNOW, true);
            hideLightning();
            stopSun();
            hideMoon();
            stopStars();
        } else if (conditions.equals("clear-day")) {
            // The set is built only when the sun has no animation, so repeated clear-day calls do
            // not restart the spin.
            if (sun.getAnimation() == null) {
                sun.setVisibility(View.VISIBLE);
                // animate rotate
                RotateAnimation spinAnimation = new RotateAnimation(360f, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // A full reverse turn around the sun's own centre lasting 240 long animation
                // times, repeated forever.
                spinAnimation.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime) * 240);
                spinAnimation.setInterpolator(new LinearInterpolator());
                spinAnimation.setRepeatCount(Animation.INFINITE);
                // A 10 degree sway pivoting on the parent's bottom-right corner, reversing every
                // 40 long animation times.
                RotateAnimation swayAnimation = new RotateAnimation(0f, 10f,
                        Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                swayAnimation.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime) * 40);
                swayAnimation.setInterpolator(new LinearInterpolator());
                swayAnimation.setRepeatCount(Animation.INFINITE);
                swayAnimation.setRepeatMode(Animation.REVERSE);
                // false lets each child animation keep its own linear interpolator instead of
                // sharing the set's.
                AnimationSet set = new AnimationSet(false);
                set.addAnimation(spinAnimation);
                set.addAnimation(swayAnimation);
                sun.startAnimation(set);
            }
            stopCloudAnimation();
            setClearWeather();
            hideLightning();
            hideMoon();
            stopStars();
        } else if (conditions.equals("clear-night")) {
            // Unlike the sun, the moon is made visible before the check; its 5 degree rocking
            // motion is added only when none is running.
            moon.setVisibility(View.VISIBLE);
            if (moon.getAnimation() == null) {
                RotateAnimation rotateAnimation = new RotateAnimation(0f, 5f,
                        Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                rotateAnimation.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime) * 40);
                rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setRepeatMode(Animation.REVERSE);
                moon.startAnimation(rotateAnimation);
            }
            stars.setVisibility(View.VISIBLE);
            // Stars start at once; HomeStarsRunnable follows 500 ms later on a new Handler.
            stars.onStart();
            new Handler().postDelayed(new HomeStarsRunnable(HomeFragment.this), 500);
            stopCloudAnimation();
            setClearWeather();
            stopSun();
            hideLightning();
        } else {
            stopCloudAnimation();
            setClearWeather();
            stopSun();
            hideLightning();
            hideMoon();
            stopStars();
        }

    }
    /**
     * Starts two cloud layers drifting sideways over different ranges and speeds, back and forth
     * forever. If either layer lacks an animation both restart, so a half-stopped pair is brought
     * back in step.
     */
    public final void startCloudAnimation() {
        if (bgAnimImage.getAnimation() == null || bgAnimImage2.getAnimation() == null) {

            bgAnimImage.setVisibility(View.VISIBLE);
            bgAnimImage2.setVisibility(View.VISIBLE);

            // Layer one moves from 150 to -100 px over 80 long animation times, layer two from
            // -300 to 200 px over 40, so they drift against each other.
            TranslateAnimation animation1 = new TranslateAnimation(150, -100,
                    0f, 0f);
            TranslateAnimation animation2 = new TranslateAnimation(-300, 200,
                    0f, 0f);
            animation1.setInterpolator(new AccelerateDecelerateInterpolator());
            animation1.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime) * 80);
            // fillAfter holds each layer at its last offset between reversals.
            animation1.setFillAfter(true);
            animation1.setRepeatCount(Animation.INFINITE);
            animation1.setRepeatMode(Animation.REVERSE);

            animation2.setInterpolator(new AccelerateDecelerateInterpolator());
            animation2.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime) * 40);
            animation2.setFillAfter(true);
            animation2.setRepeatCount(Animation.INFINITE);
            animation2.setRepeatMode(Animation.REVERSE);

            // setup and start animation
            bgAnimImage.startAnimation(animation1);
            bgAnimImage2.startAnimation(animation2);
        }
    }
    /**
     * Hides and clears both layers, so the next startCloudAnimation finds no animation and
     * rebuilds them.
     */
    public final void stopCloudAnimation() {
        bgAnimImage.setVisibility(View.GONE);
        bgAnimImage2.setVisibility(View.GONE);
        bgAnimImage.clearAnimation();
        bgAnimImage2.clearAnimation();
    }
    /**
     * The drawable is dropped so the frames of the previous sequence no longer show;
     * startLightningAnimation builds a new one each time.
     */
    public final void hideLightning() {
        lightning.setVisibility(View.INVISIBLE);
        lightning.setImageDrawable(null);
    }
    /**
     * Builds a looping AnimationDrawable that alternates an off frame and an on frame with random
     * timings: a 500 to 999 ms dark lead-in, a 16 to 26 ms flash, then 25 pairs drawn from timing
     * pools. nextInt with a random upper bound makes the range itself random; e.g. a long pause
     * lies between 2000 and a limit picked from 5000 to 6999 ms.
     */
    public final void startLightningAnimation() {
        if (getContext() == null) return;
        lightning.setVisibility(View.VISIBLE);
        Drawable lightningOn = requireContext().getDrawable(R.drawable.fx_lightning_on);
        Drawable lightningOff = requireContext().getDrawable(R.drawable.fx_lightning_off);
        AnimationDrawable drawable = new AnimationDrawable();
        List<Integer> flashDurations = new ArrayList<>();
        List<Integer> darkDurations = new ArrayList<>();
        // Each pass adds one long pause, one flash and one short gap, so the dark pool ends with
        // 50 entries and the flash pool with 25.
        for (int i = 0; i < 25; i++) {
            darkDurations.add(ThreadLocalRandom.current().nextInt(2000, ThreadLocalRandom.current().nextInt(5000, 7000)));
            int flashDuration = ThreadLocalRandom.current().nextInt(16, ThreadLocalRandom.current().nextInt(25, 40));
            flashDurations.add(flashDuration);
            darkDurations.add(ThreadLocalRandom.current().nextInt(50, ThreadLocalRandom.current().nextInt(100, 200)));
        }
        // The lead-in frame gives a short dark delay before the first flash.
        drawable.addFrame(lightningOff, ThreadLocalRandom.current().nextInt(500, 1000));
        drawable.addFrame(lightningOn, ThreadLocalRandom.current().nextInt(16, 27));


        // Frames alternate off and on, giving 52 frames in all with the lead-in pair.
        for (int i = 0; i < 25; i++) {
            drawable.addFrame(lightningOff, darkDurations.get(ThreadLocalRandom.current().nextInt(0, darkDurations.size() - 1)));
            drawable.addFrame(lightningOn, flashDurations.get(ThreadLocalRandom.current().nextInt(0, flashDurations.size() - 1)));
        }
        // Loops the frame list; it keeps playing until hideLightning removes the drawable from the
        // view.
        drawable.setOneShot(false);
        lightning.setImageDrawable(drawable);
        drawable.start();
        // After 20 s ThunderstormCheckRunnable starts a new sequence while the conditions are
        // still a thunderstorm.
        new Handler().postDelayed(new ThunderstormCheckRunnable(HomeFragment.this), 20000);
    }
    /**
     * Switches the particle view to CLEAR, used by every non-precipitation branch and by onPause.
     */
    public final void setClearWeather() {
        weatherView.setWeatherData(PrecipType.CLEAR);
    }
    /**
     * Sets a 10 degree angle and the precipitation type; only intensive rain (rate 150, speed
     * 1100) or intensive snow (rate 20, speed 300) changes rate and speed, so a non-intensive call
     * keeps whatever the view had.
     */
    public final void setWeatherEffect(WeatherData type, boolean intensive) {
        weatherView.setAngle(10);
        weatherView.setWeatherData(type);
        if (type == PrecipType.RAIN && intensive) {
            weatherView.setEmissionRate(150);
            weatherView.setSpeed(1100);
        } else if (type == PrecipType.SNOW && intensive) {
            weatherView.setEmissionRate(20);
            weatherView.setSpeed(300);
        }
    }
    public final void stopSun() {
        sun.clearAnimation();
        sun.setVisibility(View.INVISIBLE);
    }
    public final void stopStars() {
        stars.onStop();
        stars.setVisibility(View.INVISIBLE);
    }

    public final void hideMoon() {
        moon.setVisibility(View.INVISIBLE);
        moon.clearAnimation();
    }

    /**
     * Wires the view to data: insets, chip, swipe and alert listeners, the starting gradients from
     * the saved conditions, an immediate GPS refresh when a GPS entry exists and auto refresh is
     * on, and five view model observers on the view lifecycle. viewInitialized is set last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        contentLayout.setOnApplyWindowInsetsListener(new WindowInsetsListener(HomeFragment.this));
        // The pro label shows only when MainActivity's pro manager reports the upgrade.
        if (getActivity() != null)
            proLabel.setVisibility(((MainActivity) requireActivity()).proManager.proUpgraded ? View.VISIBLE : View.GONE);
        // One listener instance serves the main chip group and all three sub-chip groups.
        ChipSelectionListener chipSelectionListener = new ChipSelectionListener(HomeFragment.this);
        chipGroup.setOnCheckedChangeListener(chipSelectionListener);
        tempChipGroup.setOnCheckedChangeListener(chipSelectionListener);
        windChipGroup.setOnCheckedChangeListener(chipSelectionListener);
        precipChipGroup.setOnCheckedChangeListener(chipSelectionListener);

        // Index i is applied to all four groups using the main group's child count; getChildAt
        // returns null past a smaller group's end, which the null check skips.
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            Chip[] chipArray = {(Chip) chipGroup.getChildAt(i),
                    (Chip) tempChipGroup.getChildAt(i),
                    (Chip) windChipGroup.getChildAt(i),
                    (Chip) precipChipGroup.getChildAt(i)};
            for (Chip chip :
                    chipArray) {
                if (chip != null && getContext() != null) {
                    chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    chip.setTypeface(AppUtils.getAppFont(requireContext()));
                }
            }
        }

        // set the correct gradient for the initial conditions
        Pair<Integer, Integer> gradient = WidgetResources.gradientColors.get(currentConditions);
        // The pair comes from the saved current_conditions; gradientColors must contain that key
        // or the unboxing here throws.
        int color1 = gradient.first;
        int color2 = gradient.second;
        topGradient = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[]{getResources().getColor(color1), getResources().getColor(color2)});
        topGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        topLayout.setBackground(topGradient);
        // setup ripple color
        AppUtils.animateLayoutChanges(layoutLocationFlex, todayWeatherLayout);

        conditionsText.post(new ConditionsParentRunnable(HomeFragment.this));

        boolean gpsAdded = preferences.getBoolean("gps_added", false);
        autoRefresh = preferences.getBoolean("auto_refresh", true);
        // Both conditions are needed: an added GPS entry and auto refresh on.
        if (gpsAdded && autoRefresh) {
            pendingLocationId = preferences.getInt("current_location_id", -1);
            // -1 means no GPS entry id is stored, so no request is made.
            if (pendingLocationId != -1) addLocationFromGps();
        }

        // set up background gradient
        bottomGradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Color.TRANSPARENT, getResources().getColor(WidgetResources.scrollColors.get(currentConditions))});

        // Uses the scroll colour of the saved conditions; showLocationDetails recolours it when
        // conditions change.
        bottomGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bottomGradient.setCornerRadius(0f);

        // setup refresh listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(HomeFragment.this));
        // MORE opens the selected place's alerts on the shown one; DISMISS keeps the shown alert's key
        // for the place, as AlertDismissTask does, and slides the card away.
        alertMoreButton.setOnClickListener(v -> openAlerts(true, getSelectedLocation()));
        // Returns early when the selected place has no alerts.
        alertDismissButton.setOnClickListener(v -> {
            Weather selected = getSelectedLocation();
            if (selected == null || selected.getWeatherAlerts() == null || selected.getWeatherAlerts().isEmpty()) return;
            // Sorted with the same order as showLocationDetails, so the key stored is that of the
            // alert on screen and the next render keeps the card hidden while that alert stays
            // first.
            if (selected.getWeatherAlerts().size() > 1) Collections.sort(selected.getWeatherAlerts());
            defaultPreferences.edit().putString("dismissed_alert" + selected.getItemIdUi(), AppUtils.alertKey(selected.getWeatherAlerts().get(0))).apply();
            // The card slides right by its own width and is hidden when the slide ends;
            // showLocationDetails resets the translation when it shows a card again.
            alertFrame.animate().translationX(alertFrame.getWidth()).withEndAction(() -> alertFrame.setVisibility(View.GONE));
        });

        // observe the selected item
        forecastViewModel.selectedLocationId.observe(this.getViewLifecycleOwner(), new SelectedItemObserver(HomeFragment.this));
        // All observers use the view lifecycle owner, so they detach in onDestroyView and are
        // added again when onViewCreated runs for a new view.
        forecastViewModel.pendingLocationId.observe(this.getViewLifecycleOwner(), new RemoveCityObserver(HomeFragment.this));
        forecastViewModel.loading.observe(this.getViewLifecycleOwner(), new HomeRefreshObserver(HomeFragment.this));
        // observe the location list
        forecastViewModel.locations.observe(this.getViewLifecycleOwner(), new HomeLocationsObserver(HomeFragment.this, gpsAdded));

        forecastViewModel.refreshTrigger.observe(this.getViewLifecycleOwner(), new ErrorSnackbarObserver(HomeFragment.this));

        // if automatic refresh is disabled, stop the worker if it's running
        if (!autoRefresh && getContext() != null) {
            // With auto refresh off, work tagged auto is cancelled and finished work records are
            // pruned.
            WorkManager.getInstance(getContext().getApplicationContext()).cancelAllWorkByTag("auto");
            WorkManager.getInstance(getContext().getApplicationContext()).pruneWork();
        }
        // Created here and attached in onStart, so it exists before the first onStart.
        scrollListener = new HomeScrollListener(HomeFragment.this);
        if (getActivity() != null) ((AppCompatActivity)requireActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Selected state lets marquee text scroll in these TextViews when the layout enables
        // marquee.
        pressureText.setSelected(true);
        humidityText.setSelected(true);
        windSpdText.setSelected(true);
        viewInitialized = true;
    }
    public SideGestureDetector gestureDetector;
    /** Set at the end of onViewCreated; firstLoad stays true until the first non-empty location list. */
    public boolean viewInitialized, firstLoad = true;

    /** The position of the location with this id in locations, or -1. */
    public int findItemPosition(int id) {
        // Linear scan from the front; if ids repeat, the first match wins.
        for (int i = 0; i < locations.size(); i++) if (locations.get(i).getItemIdUi() == id) return i;
        return -1;
    }

    /** Selects and shows the location at this position of locations; -1 does nothing. */
    public void selectItem(int position) {
        // Sets selectedLocationId directly and renders, without going through the view model's
        // selection.
        if (position < 0 || position >= locations.size()) return;
        selectedLocationId = locations.get(position).getItemIdUi();
        showLocationDetails(locations.get(position));
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflated once per menu creation; onPrepareOptionsMenu clears the menu on each
        // preparation.
        inflater.inflate(R.menu.menu_toolbar, menu);
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from nothing on each preparation; the only item added is alerts,
        // shown as an action when the selected place has any.
        menu.clear();
        Weather currentWeather = getSelectedLocation();
        if (currentWeather != null) {
            try {
                List<WeatherAlert> weatherAlerts = currentWeather.getWeatherAlerts();
                if (weatherAlerts != null && !weatherAlerts.isEmpty()) {
                    MenuItem item = menu.add(Menu.NONE, R.id.alerts, 1, R.string.activity_title_alerts);
                    item.setIcon(R.drawable.ic_round_warning).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                }
            } catch (NullPointerException e) {
                // A null pointer while reading alerts is logged locally and counted as an
                // alerts_npe analytics event, leaving the menu empty.
                AppUtils.logError(getContext(), e.getMessage());
                Bundle bundle = new Bundle();
                bundle.putString("location", currentWeather.getCityName() + ", " + currentWeather.getCountryName());
                if (getContext() != null)
                    FirebaseAnalytics.getInstance(requireContext()).logEvent("alerts_npe", null);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // add opens the add-location flow; alerts opens the alerts screen from the toolbar with
        // showingAlert false.
        if (item.getItemId() == R.id.add)
            showAddLocation();
        else if (item.getItemId() == R.id.alerts)
            openAlerts(false, getSelectedLocation());
        // Returns true for every item, so the click is consumed even for ids not handled here.
        return true;
    }

    @Override
    public void onStart() {
        // Attached here and removed in onStop, so tinting reacts to scrolling only while the
        // fragment is started.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        super.onStart();
    }

    @Override
    public void onStop() {
        nestedScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        // On leaving, the translucent flag is dropped and the bar set to transparent, so the next
        // screen starts untinted.
        MainActivity.setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        statusBarWindow.setStatusBarColor(Color.TRANSPARENT);
        super.onStop();
    }

    /**
     * True only when the view lies strictly inside the scroller's visible rectangle along x;
     * touching either edge counts as not visible. E.g. visible 0..400 and a view at x 100 with
     * width 80 gives true, while one at 350 ends at 430 and gives false.
     */
    public final boolean isViewVisibleInScroll(View view, HorizontalScrollView scroller){
        Rect scrollBounds = new Rect();
        scroller.getDrawingRect(scrollBounds);
        float left = view.getX();
        float right = left + view.getWidth();
        return scrollBounds.left < left && scrollBounds.right > right;
    }
    /**
     * Carries the arrow-hiding runnables; goToNextLocation and goToPreviousLocation clear it
     * before posting.
     */
    public Handler handler = new Handler();
    /**
     * Kept across onDestroyView so onCreateView can return the same hierarchy.
     */
    public View rootView;

    @Override
    public void onResume() {
        super.onResume();
        // Backoff restarts at 1000 ms each time the screen returns.
        retryDelay = 1000;
        resumed = true;
        // The callback is created once; both gaining and losing a network call refreshData, and
        // onUnavailable does nothing.
        if (networkCallback == null) networkCallback = new NetworkChangeCallback() {
            @Override
            public void onAvailable(Network network) {
                refreshData();
            }

            @Override
            public void onUnavailable() {

            }

            @Override
            public void onLost(Network network) {
                refreshData();
            }
        };
        // Registered on every resume with the application context and unregistered in onPause.
        networkCallback.register(requireContext().getApplicationContext());
        refreshData();
        // Restarts the effects that onPause stopped, using the saved conditions key.
        applyWeatherEffects(currentConditions);

        if (getActivity() != null) {
            Intent intent = requireActivity().getIntent();
            if (intent != null) {
                // Without an extra-item-id extra the view model is asked to select -1.
                int item = intent.getIntExtra("extra-item-id", -1);
                forecastViewModel.selectLocation(item);
            }
        }
        // Refreshes the relative update text, which may be stale after time away.
        Weather currentWeather = getSelectedLocation();
        if (currentWeather != null) {
            showUpdateTime(new Timestamp(currentWeather.getTimeOfUiUpdate() * 1000L));
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        networkCallback.connectivityManager.unregisterNetworkCallback(networkCallback);
        resumed = false;
        // Particles, lightning and stars stop here; clouds, sun and moon keep their view
        // animations.
        setClearWeather();
        hideLightning();
        stopStars();
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change re-renders the selected place, so new units apply at once; writes through
        // defaultPreferences in this class, such as a dismissed alert key, also end up here.
        for (Weather location : locations) {
            if (location.getItemIdUi() == selectedLocationId) {
                showLocationDetails(location);
            }
        }
        if (getContext() == null) return;
        // Sends one reload broadcast per place for each widget provider; e.g. 3 places and 2
        // providers give 6 broadcasts.
        for (Weather location : locations) {
            int locationId = location.getItemIdUi();
            Context context = requireContext().getApplicationContext();
            for (Class<?> appWidgetClass : WeatherResources.widgetProviders) {
                Intent intent = new Intent(context, appWidgetClass);
                intent.putExtra("extra-item-id", locationId);
                intent.setAction("com.mirazo.weatheraverager.ACTION_WIDGET_RELOAD");
                AppUtils.logWidgetNetwork(context, "Sending reload broadcast for " + locationId);
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Opens AlertsActivity with MainActivity's current theme, the place id, and whether the
     * request came from the alert card (true) or the toolbar (false); a null place or a detached
     * fragment does nothing.
     */
    public final void openAlerts(boolean showingAlert, Weather current) {
        if (current == null || getActivity() == null) return;
        Intent intent = new Intent(requireActivity(), AlertsActivity.class);
        intent.putExtra("theme", ((MainActivity)requireActivity()).currentTheme);
        intent.putExtra("item_detail", showingAlert);
        intent.putExtra("extra-item-id", current.getItemIdUi());
        startActivity(intent);
    }
    public final void scheduleRefresh() {
        // after 25ms, refresh
        new Handler().postDelayed(new RefreshStartRunnable(HomeFragment.this), 25);
        // set handler to exit refresh state after 10 seconds
        new Handler().postDelayed(new SwipeResetRunnable(HomeFragment.this), 10000);
        // The GPS entry's id is passed only when gps_added is set; otherwise -1 goes to
        // refreshOtherLocations.
        int id = preferences.getInt("current_location_id", -1);
        boolean currentLocationAdded = preferences.getBoolean("gps_added", false);
        if (currentLocationAdded)
            forecastViewModel.refreshOtherLocations(id);
        else
            forecastViewModel.refreshOtherLocations(-1);
    }

    /**
     * Linear search by id; null when the list is missing, empty or lacks the id.
     */
    public Weather getSelectedLocation() {
        if (locations != null && locations.size() > 0) {
            for (Weather weather : locations) {
                if (weather.getItemIdUi() == selectedLocationId) {
                    return weather;
                }
            }
        }
        return null;
    }
    /**
     * Same lookup as getSelectedLocation for any given id.
     */
    public Weather getLocationById(int id) {
        if (locations != null && locations.size() > 0) {
            for (Weather weather : locations) {
                if (weather.getItemIdUi() == id) {
                    return weather;
                }
            }
        }
        return null;
    }

    public void refreshCurrentLocation() {
        int id = preferences.getInt("current_location_id", -1);
        // The GPS entry gets a fresh device fix; any other selection is refreshed from its stored
        // coordinates and names, and nothing happens if the selection is not in the list.
        if (selectedLocationId == id) addLocationFromGps();
        else {
            Weather selectedWeather = getSelectedLocation();
            if (selectedWeather != null) {
                String city = selectedWeather.getCityName();
                String country = selectedWeather.getCountryName();
                Coordinates coordinates = selectedWeather.getCoordinates();
                forecastViewModel.refreshWeather(selectedLocationId, coordinates, city, country);
            }
        }
    }

    public void showAddLocation() {
        // ask user if they want to enable current location tracking with a dialog
        if (purchaseState == null) purchaseState = ((MainActivity) requireActivity()).proManager; // before the first connectivity check
        // Adding is open to pro users or while fewer than two places exist; otherwise
        // MainActivity's pro page opens, e.g. a free user with 2 places sees the pro page.
        if (purchaseState.proUpgraded || locations.size() < 2) {
            // continue with the op (add city)
            boolean gpsAdded = preferences.getBoolean("gps_added", false);
            boolean doNotAskAgain = preferences.getBoolean("gps_never", false);
            // The dialog appears only when no GPS entry exists and gps_never is not set; otherwise
            // the place search opens directly.
            if (!gpsAdded && !doNotAskAgain) {
                // display the consent dialog to ask for gps location
                if (getContext() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setMessage(R.string.label_add_current_location)
                            .setPositiveButton(R.string.yes, (dialog, which) -> {
                                // Yes reads the GPS entry id first, then starts the
                                // permission-checked add path.
                                pendingLocationId = preferences.getInt("current_location_id", -1);
                                addLocationFromGpsNonCurrent();
                            })
                            .setNegativeButton(R.string.label_search_manually, new HomeSearchManuallyClickListener(HomeFragment.this))
                            .setNeutralButton(R.string.label_dont_ask_again, new HomeGpsNeverListener(HomeFragment.this));

                    builder.create().show();
                }
            } else {
                // only the search method is offered
                openPlaceSearch();
            }
        } else if (getActivity() != null) ((MainActivity) requireActivity()).showProPage();
    }
    /** Which GPS method asked for the permission (1 refresh, 2 add): a grant runs every method annotated with 2001. */
    public int gpsRequest;
    /**
     * Refreshes the GPS entry. It returns at once while an add request (2) is pending; without
     * fine location permission it marks gpsRequest 1 and asks, and EasyPermissions calls it again
     * on a grant. With permission the work runs on the worker executor.
     */
    @AfterPermissionGranted(2001)
    @SuppressLint("MissingPermission")
    private void addLocationFromGps() {
        if (gpsRequest == 2) return;
        if (!EasyPermissions.hasPermissions(requireContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            gpsRequest = 1;
            EasyPermissions.requestPermissions(this, getString(R.string.msg_location_rationale),
                    2001, "android.permission.ACCESS_FINE_LOCATION");
            return;
        }

        AppExecutors.getInstance().workerExecutor.execute(new LocationRequestRunnable(HomeFragment.this));
    }
    /**
     * Adds a GPS entry, mirroring addLocationFromGps: it returns while a refresh request (1) is
     * pending and otherwise marks gpsRequest 2 before asking for permission.
     */
    @AfterPermissionGranted(2001)
    @SuppressLint("MissingPermission")
    private void addLocationFromGpsNonCurrent() {
        if (gpsRequest == 1) return;
        if (!EasyPermissions.hasPermissions(requireContext(), "android.permission.ACCESS_FINE_LOCATION")) {
            gpsRequest = 2;
            EasyPermissions.requestPermissions(this, getString(R.string.msg_need_location),
                    2001, "android.permission.ACCESS_FINE_LOCATION");
            return;
        }

        AppExecutors.getInstance().workerExecutor.execute(new LocationUpdateRunnable(HomeFragment.this));
    }
    /**
     * Opens the Places autocomplete overlay limited to regions, asking for id, name, coordinates
     * and address components; the result comes back to onActivityResult under placeRequestCode.
     */
    public final void openPlaceSearch() {
        if (getContext() == null) return;

        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS);

        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                .setTypeFilter(TypeFilter.REGIONS)
                .build(requireContext());

        startActivityForResult(intent, placeRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the place search result and request 3001.
        if (requestCode == placeRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A picked place becomes a new entry with id one past the last entry's id; the
                // spinner appears after 500 ms and CityAddRunnable does the download.
                Place place = Autocomplete.getPlaceFromIntent(data);
                // Each new place resets the geocode retry count.
                geocodeRetries = 0;
                String cityName;
                String countryName;

                Coordinates coordinates;

                LatLng latLng = place.getLatLng();
                coordinates = new Coordinates(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));

                cityName = place.getName();
                AddressComponents components = place.getAddressComponents();
                int listSize = components.asList().size();
                // The country name is taken from the last address component by position; e.g.
                // three components give index 2.
                countryName = components.asList().get(listSize - 1).getName();
                int newId = getLastLocationId() + 1;
                // launch network task to download weather data
                swipeRefreshLayout.postDelayed(new ShowRefreshRunnable(HomeFragment.this), 500);

                // download new data
                AppExecutors.getInstance().workerExecutor.execute(new CityAddRunnable(
                        HomeFragment.this,
                        cityName,
                        countryName,
                        coordinates,
                        newId
                ));

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // do nothing
            } else if (resultCode == 2) {
                // Result code 2 shows the try-again toast.
                String statusMessage = Autocomplete.getStatusFromIntent(data).getStatusMessage();
                Toast.makeText(requireContext(), R.string.error_location_try_again, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3001) {
            // For 3001, OK retries the GPS refresh; any other result refreshes the selected place
            // from its stored coordinates and names.
            if (resultCode == Activity.RESULT_OK) {
                addLocationFromGps();
            } else {
                Weather locationToUpdate = getSelectedLocation();
                forecastViewModel.refreshWeather(selectedLocationId, locationToUpdate.getCoordinates(), locationToUpdate.getCityName(), locationToUpdate.getCountryName());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {

        // Pairs with the registration in onCreate.
        if (defaultPreferences != null) defaultPreferences.unregisterOnSharedPreferenceChangeListener(HomeFragment.this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Sets MainActivity's navigateHomePending flag whenever this view is destroyed while
        // attached.
        if (getActivity() != null) ((MainActivity) requireActivity()).navigateHomePending = true;
        super.onDestroyView();
    }
}
