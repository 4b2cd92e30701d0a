/*
 * Hosts the app's main screen and works out its theme before any view exists: a trial theme passed
 * in the intent, or else the saved theme, with the auto variants resolved by the hour of day. It
 * wires the bottom navigation to a NavController whose graph is set in code, then hands off to
 * asynchronous work: a first-launch check, remote config, and the Places setup. BillingManager
 * callbacks decide whether ads load and whether a non-default theme is reset. loadAds works in
 * stages: it settles the personalized-ads choice, fetches ad unit ids from the database "ads"
 * node, then loads the banner, rewarded and interstitial ads. Rewarded videos unlock a trial theme
 * by restarting the activity with that theme in its intent.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingResult;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.mirazo.weatheraverager.R;
import app.billing.BillingManager;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;
import com.mirazo.weatheraverager.ui.fragments.RadarFragment;
import app.viewmodel.WeatherViewModel;
import com.mirazo.weatheraverager.utils.AppUtils;
import com.mirazo.weatheraverager.utils.ConsentTimeoutRunnable;
import app.support.AppExecutors;
import app.support.ConsentHandler;
import app.support.ConsentUtils;
import app.support.SignatureHelper;
import app.support.ThankYouDialogs;
import app.support.WeatherUnits;
import app.ui.callbacks.AppUpdateStateListener;
import app.ui.callbacks.MainActivityCancelListener;
import app.ui.callbacks.MainActivityConsentCallback;
import app.ui.callbacks.MainLoadAdsTask;
import app.ui.callbacks.MainBottomNavListener;
import app.ui.callbacks.MainNavItemSelectedListener;
import app.ui.callbacks.RemoteConfigCompleteListener;
import app.util.TypeConverters;

import java.util.Calendar;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity implements BillingManager.UpdateListener, BillingManager.PurchaseListener, BillingManager.SetupCallback, RewardedVideoAdListener {
    /**
     * Shared statics set in onCreate; setWindowFlag reads them, so it needs an activity to have
     * run onCreate first, and it acts on whichever activity ran onCreate last.
     */
    public static Window window;
    public static WindowManager.LayoutParams windowParams;
    /**
     * Created in onCreate with this activity in every listener role; its proUpgraded flag decides
     * whether ads load and whether non-default themes survive.
     */
    public BillingManager proManager;
    @BindView(R.id.ad_container)
    public FrameLayout adContainer;
    /**
     * True when the intent carried a trial_theme other than -1, or after a reward; onPause clears
     * it, which is what lets onResume end a trial.
     */
    public boolean trialMode = false;
    /**
     * True only while the loading dialog waits for a rewarded video; onRewardedVideoAdLoaded shows
     * the video only when it is set.
     */
    public boolean showingDialog;
    public SharedPreferences defaultPrefs;
    /**
     * Consumed once by applyProState, which navigates home and clears it.
     */
    public boolean navigateHomePending;
    public NavController navController;
    @BindView(R.id.cl)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.bottom_nav)
    public BottomNavigationView bottomNav;
    public int tempUnit;
    public PlacesClient placesClient;
    /**
     * Holds the requested style id before auto resolution, so an auto theme stays as the auto id
     * here; compared against DefaultTheme to detect a non-default theme.
     */
    public int currentTheme;
    public SharedPreferences uiPrefs;
    public SharedPreferences.Editor prefsEditor;
    public int pendingRequests;
    /**
     * These four ids stay null until the database fetch in loadAds fills them; loadAds treats any
     * null id as not yet fetched.
     */
    public String bannerCurrentId = null;
    public String bannerForecastId = null;
    public String videoAdId = null;
    public String interstitialAdId = null;
    public WeatherViewModel mainViewModel;
    public RewardedVideoAd rewardedVideoAd;
    public boolean active = true;
    /**
     * Set by onRewarded or onRewardedVideoCompleted, and read and cleared in
     * onRewardedVideoAdClosed.
     */
    public boolean rewardEarned = false;
    /**
     * The theme chosen for a rewarded trial, set by showRewardedAd; null until a theme has been
     * chosen.
     */
    public Integer trialTheme;
    /**
     * Comes from the intent; onResume resets a non-default theme only when it is true, which is
     * the case only for a restart after a reward.
     */
    public boolean checkTheme = false;
    public AlertDialog loadingDialog;
    public InterstitialAd interstitialAd;
    /**
     * Non-forced loadAds calls return at once while this is true; it is cleared when a load
     * completes or the "ads" node is empty.
     */
    public boolean loadingAds = false;
    /**
     * Passed to ConsentUtils.createNonPersonalizedBundle for every ad request; null would send an
     * empty extras bundle.
     */
    public Boolean personalizedAds = null;
    /**
     * Set true by onSuccess and false by onFailure.
     */
    public boolean fullscreenShowing = false;
    public AppUpdateManager appUpdateManager;
    public InstallStateUpdatedListener installStateListener;

    /**
     * ORs the bits into the shared params or masks them out, then reapplies the params; other
     * flags are untouched. For example, on=false with FLAG_TRANSLUCENT_STATUS clears only that
     * bit.
     */
    public static void setWindowFlag(final int bits, boolean on) {
        if (on) {
            windowParams.flags |= bits;
        } else {
            windowParams.flags &= ~bits;
        }
        window.setAttributes(windowParams);
    }

    /**
     * The theme must be set before super.onCreate and setContentView, so that views inflate with
     * it; the rest of the setup depends on the bound views.
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate(Bundle savedInstanceState) {
        int sdkInt = Build.VERSION.SDK_INT;

        // Apply the crash reporting preference
        // The crash reporting switch defaults to on when the preference has never been written.
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("crashlytics", true);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled);

        // Separate prefs file named after the package; the editor is kept for the later theme
        // resets in onUpdated and onResume.
        uiPrefs = getSharedPreferences(getPackageName() + "_PREFS_UI", MODE_PRIVATE);
        prefsEditor = uiPrefs.edit();
        // A restored state overrides the intent extra. onSaveInstanceState writes -1 when not
        // upgraded, so for example an extra of a trial theme with a saved -1 gives -1, trialMode
        // false, and the saved theme.
        int theme = getIntent().getIntExtra("trial_theme", -1);
        if (theme != -1 && savedInstanceState != null)
            theme = savedInstanceState.getInt("trial_theme", theme);
        checkTheme = getIntent().getBooleanExtra("checkTheme", false);
        trialMode = theme != -1;

        if (!trialMode) {
            theme = uiPrefs.getInt("theme", R.style.DefaultTheme);
        }

        uiPrefs.getInt("theme", R.style.DefaultTheme);

        new StringBuilder().append("onCreate: Trial theme = ").append(trialTheme == null).append(trialTheme).toString();

        // Night covers hours 19 through 5, so 18:30 (hour 18) counts as day and 05:59 as night.
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean night = currentHour > 18 || currentHour < 6;
        // Auto themes map to a concrete dark or black style at night and to AppTheme by day; the
        // other ids are applied as they are.
        if (theme == R.style.AppThemeDarkAuto) {
            if (night)
                setTheme(R.style.AppThemeDark);
            else setTheme(R.style.AppTheme);
        } else if (theme == R.style.AppThemeBlackAuto) {
            if (night)
                setTheme(R.style.AppThemeBlack);
            else
                setTheme(R.style.AppTheme);
        } else {
            setTheme(theme);
        }
        currentTheme = theme;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Views bound here (coordinatorLayout, bottomNav, adContainer) are used below, so binding
        // must follow setContentView and precede any use of them.
        ButterKnife.bind(this, getWindow().getDecorView());

        // Captures the window and its attributes into the statics that setWindowFlag edits.
        windowParams = (window = getWindow()).getAttributes();
        // Content is laid out behind the navigation bar; the insets listener attached to
        // coordinatorLayout below handles the padding.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Alpha 1 of 255 makes the navigation bar almost fully transparent.
        window.setNavigationBarColor(Color.argb(1, 0, 0, 0));

        // Mobile ads
        MobileAds.initialize(this, NoopAdListener.INSTANCE);

        // The rewarded ad instance reports to this activity; showRewardedAd sets the listener
        // again and onDestroy clears it.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        interstitialAd = new InterstitialAd(this);
        // Each closed interstitial starts loading the next one, so one is normally ready for the
        // next showing.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        proManager = new BillingManager(this, this, this, this);

        // Scoped to this activity, so it survives configuration changes; applyProState drives its
        // loading value.
        mainViewModel = new ViewModelProvider(this).get(WeatherViewModel.class);
        // A first launch, with no location saved yet, opens the intro instead.
        AppExecutors.getInstance().ioExecutor.execute(() -> {
            if (mainViewModel.weatherRepository.getAllWeathers().isEmpty()) {
                // The repository query runs on the io executor, but starting an activity must
                // happen on the main thread; finish keeps Back from returning to this screen.
                runOnUiThread(() -> {
                    startActivity(new Intent(this, IntroActivity.class));
                    finish();
                });
            }
        });

        // Places initialization
        new Thread(new PlacesInitRunnable(this)).start();

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Pairs with the layout flags set above, which let content draw under the system bars.
        coordinatorLayout.setOnApplyWindowInsetsListener(new MainInsetsListener(this));
        // The status bar colour applies only while the translucent flag is off, so the flag is
        // cleared first; alpha 0 makes the bar fully transparent.
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        window.setStatusBarColor(Color.argb(0, 100, 100, 100));

        // Remote config: settings, defaults from XML, then fetch
        FirebaseRemoteConfig remoteFirebaseConfig = FirebaseRemoteConfig.getInstance();
        // Fetches give up after 10 seconds, and the XML defaults serve until activation;
        // RemoteConfigCompleteListener receives the result on this activity.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(10L).build();
        remoteFirebaseConfig.setConfigSettingsAsync(configSettings);
        remoteFirebaseConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteFirebaseConfig.fetchAndActivate()
                .addOnCompleteListener(this, new RemoteConfigCompleteListener(this));

        // Initialize Play Core
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Check the app's signing certificates
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("as-166", false)) {
            // Runs only while the "as-166" preference is false. API 28 and later read the signing
            // certificate history; older versions read the signatures array. Each certificate's
            // hash goes to SignatureHelper.recordVariant.
            try {
                if (sdkInt >= Build.VERSION_CODES.P) {
                    Signature[] history = getPackageManager()
                            .getPackageInfo(getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getSigningCertificateHistory();
                    for (Signature signature : history) {
                        String hash = SignatureHelper.signatureHash(signature);
                        SignatureHelper.recordVariant(hash, this);
                    }
                } else {
                    Signature[] signatures = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                    for (Signature signature : signatures) {
                        String hash = SignatureHelper.signatureHash(signature);
                        SignatureHelper.recordVariant(hash, this);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Looking up this app's own package is expected to succeed; a failure is only
                // logged, and startup continues.
                e.printStackTrace();
                AppUtils.logError(this, e.getLocalizedMessage());
            }
        }

        // Later restarts reuse getIntent(), so they carry this theme id as the "theme" extra.
        setIntent(getIntent().putExtra("theme", currentTheme));

        View content;
        // requireViewById exists only from API 28; the older path repeats its null check.
        if (sdkInt >= Build.VERSION_CODES.P) {
            content = requireViewById(R.id.main_content);
        } else {
            content = findViewById(R.id.main_content);
            if (content == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        NavController controller = Navigation.findNavController(content);
        if (controller == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131362190");
        }
        navController = controller;
        // The graph is set programmatically, so the layout's host must not also declare one.
        // It lives in res/xml, because the aapt here has no navigation resource type.
        navController.setGraph(R.xml.main_graph, null);
        // This selection listener is replaced at the end of onCreate by
        // MainNavItemSelectedListener; only the destination-changed listener added below stays in
        // effect.
        // If a destination is already on the back stack, the menu selection is synced to it
        // immediately rather than waiting for the next navigation.
        NavigationUI.setupWithNavController(bottomNav, navController);
        // A null tint lets the icons' own colours and selectors show instead of the default tint.
        bottomNav.setItemIconTintList(null);

        // Show only the icon on the centre item
        View clymaItem = bottomNav.findViewById(R.id.nav_clyma);
        // The centre item, when present, shows only its icon, enlarged to 36dp with a selector
        // drawable.
        if (clymaItem != null) {
            for (int i = 0; i < bottomNav.getChildCount(); i++) {
                View itemView = bottomNav.getChildAt(i);
                if (itemView instanceof BottomNavigationItemView) {
                    // Labels are looked up inside the centre item only, so the other items keep
                    // their text.
                    View smallLabel = clymaItem.findViewById(R.id.smallLabel);
                    if (smallLabel instanceof TextView) {
                        smallLabel.setVisibility(View.GONE);
                    }
                    View largeLabel = clymaItem.findViewById(R.id.largeLabel);
                    if (largeLabel instanceof TextView) {
                        largeLabel.setVisibility(View.GONE);
                    }
                }
            }

            ImageView itemIcon = clymaItem.findViewById(R.id.icon);
            itemIcon.setImageResource(R.drawable.ic_clyma_selector);
            itemIcon.setPadding(0, (int) WeatherUnits.dpToPx(0, getResources()), 0, 0);

            ViewGroup.LayoutParams params = itemIcon.getLayoutParams();
            params.height = (int) WeatherUnits.dpToPx(36, getResources());
            params.width = (int) WeatherUnits.dpToPx(36, getResources());
            itemIcon.setLayoutParams(params);
        }
        // The reselect listener handles taps on the current item; the select listener replaces the
        // one installed by setupWithNavController.
        bottomNav.setOnNavigationItemReselectedListener(new MainBottomNavListener(this));
        bottomNav.setOnNavigationItemSelectedListener(new MainNavItemSelectedListener(this));
    }

    /**
     * The nav host is the activity's primary navigation fragment, and its primary child is the
     * shown destination. The result is null when there is no host, or when the child fragment
     * manager throws IllegalStateException, as it does for a fragment that is not attached.
     */
    public final Fragment getCurrentFragment() {
        Fragment currentFragment = null;
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().getPrimaryNavigationFragment();
        if(navHostFragment != null){
            try {
                currentFragment = navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
            }catch (IllegalStateException e){
                return currentFragment;
            }
        }
        return currentFragment;
    }

    /**
     * Billing state changed. The pro label on the home or radar screen follows proUpgraded. A
     * non-upgraded user gets ads after a 3 s delay, and a non-default theme outside trial mode is
     * saved back to default, with the activity restarted. An upgraded user has the banner
     * container emptied.
     */
    @Override
    public void onUpdated() {
        Fragment fragment = getCurrentFragment();

        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).proLabel.setVisibility(proManager.proUpgraded ? View.VISIBLE : View.GONE);
        } else if (fragment instanceof RadarFragment) {
            ((RadarFragment) fragment).proLabel.setVisibility(proManager.proUpgraded ? View.VISIBLE : View.GONE);
        }
        if (!proManager.proUpgraded) {
            new Handler().postDelayed(new MainLoadAdsTask(this),3000);
            if (!trialMode && (currentTheme != R.style.DefaultTheme)) {
                prefsEditor.putInt("theme", R.style.DefaultTheme).apply();
                // Finishes and then restarts with the same intent, using trial_theme -1 and
                // checkTheme false, so onCreate reads the now-default saved theme.
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(getIntent().putExtra("trial_theme", -1).putExtra("checkTheme", false));
            }
        } else {
            adContainer.removeAllViews();
        }
    }

    /**
     * A failed load ends the wait: the dialog closes and the flag is cleared, so a later load does
     * not show a video unasked.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int response) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        showingDialog = false;
    }

    @Override
    public void onAcknowledged() {
        ThankYouDialogs.showThankYouDialog(this);
    }

    @Override
    public void onSuccess() {
        fullscreenShowing = true;
    }

    @Override
    public void onFailure() {
        fullscreenShowing = false;
    }

    @Override
    public void onConsumed(String id) {
        ThankYouDialogs.showDonationThanksDialog(this);
    }

    /**
     * The full message, with the debug text and response code, goes to the app log and Logcat; the
     * user only sees a generic retry snackbar.
     */
    @Override
    public void onError(BillingResult result) {
        TypeConverters.log(this, getString(R.string.error_purchase_failed) + result.getDebugMessage() + " " + result.getResponseCode());
        String error = getString(R.string.error_purchase_failed) + result.getDebugMessage() + " " + result.getResponseCode();
        Log.e("clyma.main", error);
        Snackbar.make(coordinatorLayout, R.string.error_purchase_failed_try_again, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * forced bypasses the loadingAds guard; the database callback needs it because loadingAds is
     * still true when the ids arrive.
     */
    public void loadAds(boolean forced) {
        if (!loadingAds || forced) {
            loadingAds = true;
            if (proManager != null && !proManager.proUpgraded) {
                // Where consent is required, p_ads is reset to false on the first launch (launch
                // == 1) or when it has never been set, then read back. For example, launch 1 with
                // p_ads true gives false. Where consent is not required, the value is simply
                // FALSE.
                if (ConsentUtils.isConsentRequired(this)) {
                    int launches = uiPrefs.getInt("launch", 0);
                    boolean adsSet = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_p_ads_set", false);
                    if (launches == 1 || !adsSet) {
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_p_ads_set", true).apply();
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("p_ads", false).apply();
                    }
                    personalizedAds = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("p_ads", false);
                } else {
                    personalizedAds = Boolean.FALSE;
                }
                if (personalizedAds == null) {
                    // Request the consent status, with a timeout fallback
                    MainActivityConsentCallback consentCallback = new MainActivityConsentCallback(this);
                    // The first request posts a 20 s timeout and installs a ConsentHandler holding
                    // it. Outside the EEA, the callback is answered at once with a null status and
                    // the timeout is removed; otherwise the consent library is asked for an
                    // update.
                    if (!ConsentUtils.consentRequested) {
                        Handler handler = new Handler();
                        ConsentTimeoutRunnable timeout = new ConsentTimeoutRunnable(this);
                        handler.postDelayed(timeout, 20000L);
                        ConsentUtils.updateListener = new ConsentHandler(handler, timeout, this, consentCallback, true);
                        if (!ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                            consentCallback.onConsentStatus(null, false);
                            handler.removeCallbacks(timeout);
                        } else {
                            ConsentInformation.getInstance(this).requestConsentInfoUpdate(
                                    ConsentUtils.publisherIds, ConsentUtils.updateListener);
                        }
                    }
                } else if (videoAdId != null && bannerCurrentId != null && bannerForecastId != null && interstitialAdId != null) {
                    // A banner is built only when the container is empty, so repeated calls add no
                    // second banner.
                    if (adContainer.getChildCount() == 0) {
                        AdView adView = new AdView(this);
                        // The banner stays invisible until AdLoadedListener learns that it loaded.
                        adView.setVisibility(View.INVISIBLE);
                        adView.setAdSize(AdSize.SMART_BANNER);
                        adView.setAdUnitId(bannerCurrentId);
                        if (proManager != null) {
                            if (!proManager.proUpgraded) {
                                adContainer.addView(adView);
                                AdRequest.Builder adRequest = new AdRequest.Builder();
                                Bundle extras = personalizedAds != null ? ConsentUtils.createNonPersonalizedBundle(personalizedAds) : new Bundle();
                                adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                                adView.loadAd(adRequest.build());
                            }
                        }
                        adView.setAdListener(new AdLoadedListener(this, adView));
                    }
                    // The rewarded and interstitial ads are requested only when one is not already
                    // loaded or loading.
                    if (!rewardedVideoAd.isLoaded())
                        loadRewardedAd();
                    if (!interstitialAd.isLoaded()) {
                        if (!interstitialAd.isLoading()) {
                            loadInterstitial();
                        }
                    }
                    loadingAds = false;
                } else {
                    // Fetch the ad unit ids, then retry
                    FirebaseDatabase.getInstance().getReference().child("ads").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            // Ids are taken only when the "ads" node has data; a missing node
                            // ends this load, so a later call tries again.
                            if (snapshot.getValue() == null) loadingAds = false;
                            if (snapshot.getValue() != null) {
                                bannerCurrentId = (String) snapshot.child("banner").child("current").getValue();
                                bannerForecastId = (String) snapshot.child("banner").child("forecast").getValue();
                                videoAdId = (String) snapshot.child("video").getValue();
                                interstitialAdId = (String) snapshot.child("interstitial").getValue();
                                // Retries with forced=true because loadingAds is still true at
                                // this point.
                                loadAds(true);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {}
                    });
                }
            }
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Loads the next video unless the user is upgraded. After an earned reward for a chosen theme,
     * the activity restarts with that theme and checkTheme true. For example, showRewardedAd(X),
     * then onRewarded, then close gives an intent with trial_theme X, and onCreate applies X with
     * trialMode true.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if (!proManager.proUpgraded) {
            loadRewardedAd();
        }
        new StringBuilder().append("onRewardedVideoAdClosed: ").append(rewardEarned).append(" ").append(trialTheme).toString();
        // trialTheme is unboxed for the comparison, which is why the null check comes first.
        if (rewardEarned && trialTheme != null && trialTheme != -1) {
            rewardEarned = false;
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(getIntent().putExtra("trial_theme", trialTheme).putExtra("checkTheme", true));
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The restart in onRewardedVideoAdClosed derives trialMode again from its intent, so this
        // flag matters only until then.
        rewardEarned = true;
        trialMode = true;
    }

    @Override
    public void onRewardedVideoCompleted() {
        rewardEarned = true;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The video is shown only if the user is still waiting on the loading dialog; a dismissed
        // dialog clears the wait.
        if (showingDialog) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            // Passing -1 keeps the trialTheme recorded when the dialog opened.
            showRewardedAd(-1);
            showingDialog = false;
        }
    }

    public final void loadInterstitial() {
        // The ad unit id is set on the first load only; later loads reuse it.
        if (interstitialAd.getAdUnitId() == null) {
            interstitialAd.setAdUnitId(interstitialAdId);
        }
        AdRequest.Builder adRequest = new AdRequest.Builder();
        Bundle extras = personalizedAds != null ? ConsentUtils.createNonPersonalizedBundle(personalizedAds) : new Bundle();
        adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        interstitialAd.loadAd(adRequest.build());
    }

    public final void loadRewardedAd() {
        AdRequest.Builder adRequest = new AdRequest.Builder();
        Bundle extras = personalizedAds != null ? ConsentUtils.createNonPersonalizedBundle(personalizedAds) : new Bundle();
        adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        rewardedVideoAd.loadAd(videoAdId, adRequest.build());
    }

    /**
     * If the destination is on the back stack, everything above it is popped and the destination
     * kept. Otherwise it is pushed with the enter and exit animations. For example, home under
     * radar pops back to home; home absent is navigated to.
     */
    public final void navigateSafely(NavController nav, int destination, Bundle args) {
        boolean success = nav.popBackStack(destination, false);
        if (!success) {
            NavOptions navOptions = new NavOptions.Builder()
                    .setEnterAnim(R.anim.nav_enter_anim)
                    .setExitAnim(R.anim.nav_exit_anim)
                    .setPopEnterAnim(R.anim.nav_enter_anim)
                    .setPopExitAnim(R.anim.nav_exit_anim)
                    .build();
            nav.navigate(destination, args, navOptions);
        }
    }

    public boolean applyProState(boolean ready) {
        Bundle args = new Bundle();
        args.putInt("theme", currentTheme);

        // LiveData.setValue must be called on the main thread.
        mainViewModel.loading.setValue(ready);
        if (navigateHomePending) {
            // The current theme travels to home as the "theme" argument, and the pending flag is
            // cleared so the navigation happens once; the return value tells the caller whether it
            // did.
            navigateSafely(navController, R.id.nav_home, args);
            navigateHomePending = false;
            return true;
        }
        return false;
    }

    public final void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar.make(
                coordinatorLayout,
                R.string.msg_updated,
                Snackbar.LENGTH_INDEFINITE);
        // LENGTH_INDEFINITE keeps the snackbar visible until the restart action or a dismissal.
        snackbar.setAction(R.string.label_restart_app, new UpdateRestartClickListener(this));
        snackbar.show();
    }

    @Override
    public void onPause() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(this);
        }
        super.onPause();
        // Pausing ends trial mode, so the next onResume can reset the trial theme.
        if (trialMode) {
            trialMode = false;
        }
        active = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void showProPage() {
        // Records a "pro_view" event before the purchase dialog opens.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("pro_view", null);
        ThankYouDialogs.showBuyDialog(this, MainActivity.this.proManager);

    }

    /**
     * Shows the rewarded video if it is loaded; otherwise shows a loading dialog and
     * onRewardedVideoAdLoaded shows the video once it loads. A themeId of -1 keeps the previously
     * chosen trial theme.
     */
    public final void showRewardedAd(int themeId) {
        rewardedVideoAd.setRewardedVideoAdListener(this);
        if (themeId != -1) {
            this.trialTheme = themeId;
        }
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            showingDialog = true;
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setView(R.layout.dialog_loading);
            dialog.setOnDismissListener(new MainDismissListener(this));
            dialog.setOnCancelListener(new MainActivityCancelListener(this));
            loadingDialog = dialog.create();
            loadingDialog.show();
            // Nothing may be loading now (an earlier load failed): a new load ends the wait either way.
            loadRewardedAd();
        }
    }

    /**
     * Opens the URI from the view's tag, so the clicked view needs a tag. The session extra with a
     * null binder asks for a Custom Tab without a session, and instant apps are allowed.
     */
    public void sourceOnClick(View v) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        Uri data = Uri.parse(v.getTag().toString());
        intent.setData(data);
        startActivity(intent, null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result for request code 4001: a result code of 1 shows the update-failed
        // toast, and a cancel closes the activity when the remote "update_type" value is 1.
        if (requestCode == 4001) {
            // handle callback
            AppUtils.logError(this, "AppUpdate result code: " + resultCode);
            Log.i("clyma.main", "AppUpdate result code: " + resultCode);
            if (resultCode == 1) {
                Toast.makeText(this, R.string.error_update_failed, Toast.LENGTH_SHORT).show();
            } else if (resultCode == RESULT_CANCELED && (int) FirebaseRemoteConfig.getInstance().getLong("update_type") == 1) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, so this activity's permission callbacks run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writing -1 for a non-upgraded user makes a recreated activity drop any trial theme (see
        // onCreate).
        if (!proManager.proUpgraded) outState.putInt("trial_theme", -1);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(this);
        }

        // Ends a rewarded trial. Just after a reward restart, trialMode is true, so nothing
        // happens. After the next pause clears trialMode, this resume saves the default theme and
        // restarts without the trial.
        if (!trialMode && (currentTheme != R.style.DefaultTheme) && !proManager.proUpgraded && checkTheme) {
            prefsEditor.putInt("theme", R.style.DefaultTheme).apply();
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(getIntent().putExtra("trial_theme", -1).putExtra("checkTheme", false));
        }

        if (proManager != null)
            proManager.refreshPurchases();

        if (appUpdateManager != null) {
            // Query the update info and handle it in the listener
            com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            AppUpdateStateListener listener = new AppUpdateStateListener(this);
            appUpdateInfoTask.addOnSuccessListener(listener);
        }
    }

    @Override
    public void onDestroy() {
        if (rewardedVideoAd != null) {
            // The reward listener is cleared before the ad is destroyed so no callbacks
            // reach this destroyed activity.
            rewardedVideoAd.setRewardedVideoAdListener(null);
            rewardedVideoAd.destroy(this);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later restarts through getIntent() carry the new extras.
        setIntent(intent);
    }
}
