/*
 * Builds the settings screen from R.xml.preference and wires preferences to listener classes that
 * each receive this fragment. onCreate sets the fields the rest depends on: the theme from the
 * arguments, the activity-scoped WeatherViewModel, the _PREFS_UI SharedPreferences, and on R and
 * later the system label for the background location option. It also makes the status bar
 * transparent and gives it light icons under light themes. onCreatePreferences, reached through
 * super.onCreate, asks for background location access when auto refresh needs it and fills in
 * summaries for the ongoing location and the theme. onViewCreated binds the views and installs
 * SettingsInsetsListener on the root.
 */
package com.mirazo.weatheraverager.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.mirazo.weatheraverager.R;

import androidx.lifecycle.ViewModelProvider;
import com.google.android.gms.common.util.CollectionUtils;
import com.mirazo.weatheraverager.utils.AppUtils;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

import java.util.Locale;
import java.util.Map;

import app.weather.model.Weather;
import app.ui.callbacks.DonateClickListener;
import app.ui.callbacks.RatePreferenceListener;
import app.ui.callbacks.DebugClickListener;
import app.ui.callbacks.FeedbackClickListener;
import app.ui.callbacks.PrivacyClickListener;
import app.ui.callbacks.OngoingIconModeListener;
import app.ui.callbacks.AboutPreferenceClickListener;
import app.ui.callbacks.ThemePreferenceClickListener;
import app.ui.callbacks.AutoRefreshPreferenceChangeListener;
import app.ui.callbacks.OngoingSwitchChangeListener;
import app.ui.callbacks.SettingsInsetsListener;
import app.ui.callbacks.RefreshIntervalChangeListener;
import app.viewmodel.WeatherViewModel;
import app.support.WeatherResources;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;

/**
 * Fragment for displaying app settings as a PreferenceScreen.
 */
public class SettingsFragment extends androidx.preference.PreferenceFragmentCompat {

    /**
     * Theme option position used when no entry in WeatherResources.themeOptions matches theme.
     */
    public static final int DEFAULT_INDEX = 0;

    // Standard Views
    public @BindView(R.id.toolbar)
    Toolbar toolbar;
    public @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    public @BindView(R.id.fragment_settings_root)
    LinearLayout root;
    public @BindView(android.R.id.list_container)
    FrameLayout container;

    /**
     * Assigned in onCreate only when an activity is attached; onCreatePreferences and
     * requestBackgroundLocationPermission read it.
     */
    public SharedPreferences prefs;

    // Locations
    @SuppressWarnings("WeakerAccess")
    public WeatherViewModel locationViewModel;

    /**
     * Replaced in onCreate by the "theme" argument when arguments are present.
     */
    public int theme = R.style.DefaultTheme;
    /**
     * Set only on R and later, and read only there, inside the rationale text.
     */
    public String backgroundPermissionLabel;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Has to come first, because every findPreference below looks up keys defined in this XML.
        setPreferencesFromResource(R.xml.preference, rootKey);

        // Called after the XML is loaded, because it reads the auto_refresh switch.
        requestBackgroundLocationPermission();

        // Get PreferenceScreen items, set up listeners/preparations
        findPreference("donate").setOnPreferenceClickListener(new DonateClickListener(this));

        Preference debugPreference = findPreference("debug");
        // The debug entry is hidden but still gets its click listener.
        debugPreference.setVisible(false);
        findPreference("debug").setOnPreferenceClickListener(new DebugClickListener(this));

        findPreference("ongoing").setOnPreferenceChangeListener(new OngoingSwitchChangeListener(this));
        findPreference("ongoing_icon").setOnPreferenceChangeListener(new OngoingIconModeListener(this));
        // The icon option can be edited only while the ongoing switch is on.
        boolean ongoingEnabled = ((SwitchPreferenceCompat) findPreference("ongoing")).isChecked();
        findPreference("ongoing_icon").setEnabled(ongoingEnabled);
        if (ongoingEnabled) {
            // -1 means no ongoing location is saved, and the summary keeps its XML value.
            int id = prefs.getInt("ongoing_loc_id", -1);
            if (id != -1) {
                Weather location = null;
                // Searches the ViewModel's current locations for the saved id. If the list is null
                // or empty, or no item matches, the summary is left unchanged.
                if (!CollectionUtils.isEmpty(locationViewModel.locations.getValue())) {
                    for (Weather weather : locationViewModel.locations.getValue()) {
                        if (weather.getItemIdUi() == id) {
                            location = weather;
                            break;
                        }
                    }
                }
                if (location != null) findPreference("ongoing").setSummary(location.getCityName());
            }
        }

        // Takes the first value of the entry whose second value equals theme. For example, an
        // entry (2, theme) sets setting to 2, and the summary then uses the key at position 2. If
        // several entries match, the last one iterated wins.
        int setting = DEFAULT_INDEX;
        for (Map.Entry<Integer, Pair<Integer, Integer>> entry : WeatherResources.themeOptions
                .entrySet()) if (theme == entry.getValue().second) setting = entry.getValue()
                                                                                  .first;
        // The position indexes the key set in iteration order, and each key is used as a string
        // resource id.
        findPreference("theme").setSummary(getString((Integer) WeatherResources.themeOptions.keySet()
                .toArray()[setting]));
        findPreference("theme").setOnPreferenceClickListener(new ThemePreferenceClickListener(this, setting));

        findPreference("auto_refresh_interval").setOnPreferenceChangeListener(new RefreshIntervalChangeListener(this));
        findPreference("auto_refresh").setOnPreferenceChangeListener(new AutoRefreshPreferenceChangeListener(this));

        findPreference("about").setOnPreferenceClickListener(new AboutPreferenceClickListener(this));
        findPreference("feedback").setOnPreferenceClickListener(new FeedbackClickListener(this));
        findPreference("privacy").setOnPreferenceClickListener(new PrivacyClickListener(this));
        findPreference("rate").setOnPreferenceClickListener(new RatePreferenceListener(this));
    }

    public final void requestBackgroundLocationPermission() {
        // Background location is a separate permission only from Q on, so earlier versions return
        // without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;

        int locationId = prefs.getInt("current_location_id", -1);
        boolean gps = prefs.getBoolean("gps_added", false);

        // Asks only when auto refresh is on, a GPS location was added and a current id is saved,
        // an activity is attached, and the permission is not yet granted.
        if (((SwitchPreferenceCompat) findPreference("auto_refresh")).isChecked() && gps && locationId != -1 && getActivity
                () != null && !EasyPermissions.hasPermissions(getActivity(), ACCESS_BACKGROUND_LOCATION)) {
            String[] perms = {ACCESS_BACKGROUND_LOCATION};

            PermissionHelper<Fragment> helper = PermissionHelper.newInstance(this);
            String positiveButton = helper.getContext().getString(R.string.intro_grant);

            // On R and later, when a rationale should be shown, appends a blank line and
            // label_location_setting_r formatted with the system's name for the background option.
            String rationale = getContext().getString(R.string.desc_location_background_rationale) +
                    (shouldShowRequestPermissionRationale(ACCESS_BACKGROUND_LOCATION) && Build
                            .VERSION.SDK_INT >= Build.VERSION_CODES.R ? new StringBuilder("\n\n")
                            .append(String.format(Locale.getDefault(), getString(R.string.label_location_setting_r), backgroundPermissionLabel))
                            .toString() : "");

            String rationaleText = rationale == null ? helper.getContext().getString(R.string.rationale_ask) : rationale;
            String positiveText = positiveButton == null ? helper.getContext().getString(android.R.string.ok) : positiveButton;

            // Uses request code 0; the result comes back through onRequestPermissionsResult, which
            // forwards it to EasyPermissions.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 0, perms).setRationale(rationaleText)
                        .setPositiveButtonText(positiveText).setNegativeButtonText("").setTheme(-1).build());
        }
    }

    /**
     * Sets a bottom margin on {@link #container} and a bottom padding on the preference list,
     * which is also set not to clip to its padding.
     *
     * @param insetBottom Bottom margin applied to {@link #container}.
     * @param insetTop    Value from which {@code insetBottom} is subtracted to get the list's
     *                    bottom padding.
     */
    @SuppressLint("NewApi")
    public void adjustContainerInsets(int insetBottom, int insetTop) {
        ((LinearLayout.LayoutParams) container.getLayoutParams()).setMargins(0, 0, 0, insetBottom);

        // The list's bottom padding is insetTop minus insetBottom; for example, 120 and 48 give
        // 72. Left, top and right padding are copied from the container.
        getListView().setPadding(container.getPaddingLeft(), container.getPaddingTop(),
                       container.getPaddingRight(), insetTop - insetBottom);
        // With clipping off, list items draw into the bottom padding while scrolling instead of
        // being cut off at its edge.
        getListView().setClipToPadding(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int buildVersion = Build.VERSION.SDK_INT;

        // Transparent status bar
        if (getActivity() != null) {
            Window window = requireActivity().getWindow();
            // Set before the theme check, so the status bar is transparent whatever the theme.
            window.setStatusBarColor(Color.TRANSPARENT);

            // Without arguments the theme stays DefaultTheme and the light-status-bar flag is not
            // set.
            if (getArguments() != null) {
                theme = getArguments().getInt("theme", R.style.DefaultTheme);

                // Make window appear light if light theme enabled
                if (theme == R.style.AppTheme || (theme == R.style.DefaultTheme && !AppUtils.isNightMode(getActivity())))
                    if (buildVersion >= Build.VERSION_CODES.M)
                        window.getDecorView().setSystemUiVisibility(window.getDecorView()
                                                                          .getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            // Set up ViewModel for Locations and SharedPreferences
            locationViewModel = new ViewModelProvider(requireActivity()).get(WeatherViewModel.class);
            // The preferences file is named after the package plus _PREFS_UI. The ViewModel is
            // scoped to the activity, so fragments of the same activity share one instance.
            prefs = requireActivity().getSharedPreferences(requireContext().getPackageName() +
                                                           "_PREFS_UI", Context.MODE_PRIVATE);
        }

        // Prepare label for ACCESS_BACKGROUND_LOCATION permission
        if (buildVersion >= Build.VERSION_CODES.R && getContext() != null)
            backgroundPermissionLabel = (String) requireContext().getPackageManager()
                                                                 .getBackgroundPermissionOptionLabel();

        // Called last because PreferenceFragmentCompat's onCreate calls onCreatePreferences, which
        // needs prefs, locationViewModel and theme already set.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to EasyPermissions, which dispatches it to its registered
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding after super.onViewCreated assigns toolbar, appBarLayout, root and container from
        // the created view.
        ButterKnife.bind(this, view);

        appBarLayout.setVisibility(View.VISIBLE);

        // Window insets delivered to the root go to SettingsInsetsListener with this fragment.
        root.setOnApplyWindowInsetsListener(new SettingsInsetsListener(this));

        // Overscroll only when the content can scroll
        getListView().setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
    }
}
