package com.mirazo.weatheraverager.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingResult;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.R;
import app.billing.BillingManager;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;
import com.mirazo.weatheraverager.ui.fragments.RadarFragment;
import app.viewmodel.WeatherViewModel;
import com.mirazo.weatheraverager.utils.ConsentTimeoutRunnable;
import com.mirazo.weatheraverager.utils.ConsentUpdateListener;
import app.support.ConsentUtils;
import app.support.SignatureHelper;
import app.support.ThankYouDialogs;
import app.support.WeatherUnits;

import h.b.c.j_2;
import h.b.c.k_2;
import h.j.b.l_2;
import h.j.b.p_2;
import h.r.a0;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import k.e.b.c.a.e;
import k.e.b.c.a.f_2;
import k.e.b.c.a.h_2;
import k.e.b.c.a.z.c;
import ads.request.ag;
import ads.request.bg2;
import ads.request.dj2;
import ads.request.fg2;
import ads.request.fm;
import ads.request.gj2;
import ads.request.hg;
import ads.request.hj2;
import ads.request.ij2;
import ads.request.ja;
import ads.request.kh2;
import ads.request.mg;
import ads.request.oa;
import ads.request.pg;
import ads.request.wg2;
import ads.request.zh2;
import ads.request.zi2;
import k.e.d.n.d;
import k.e.d.n.e.k.n0;
import k.e.d.o.i_2;
import k.e.d.o.o_2;
import k.e.d.z.g_2;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends k_2 implements BillingManager.ProStatusListener, BillingManager.PurchaseListener, BillingManager.ConnectionListener, c {
    public static Window window;
    public static WindowManager.LayoutParams windowParams;
    public BillingManager proManager;
    @BindView(R.id.ad_container)
    public FrameLayout adContainer;
    public boolean trialMode = false;
    public p_2 fragmentHolder;
    public l_2 navHostListener;
    public boolean showingDialog;
    public SharedPreferences defaultPrefs;
    public boolean navigateHomePending;
    public NavController navController;
    @BindView(R.id.cl)
    public CoordinatorLayout cl;
    @BindView(R.id.bottom_nav)
    public BottomNavigationView bottomNav;
    public int counter;
    public PlacesClient placesClient;
    public int currentTheme;
    public SharedPreferences uiPrefs;
    public SharedPreferences.Editor prefsEditor;
    public int pendingRequests;
    public String bannerCurrentId = null;
    public String bannerForecastId = null;
    public String videoAdId = null;
    public String interstitialAdId = null;
    public WeatherViewModel mainViewModel;
    public k.e.b.c.a.z.b rewardedVideoAd;
    public boolean active = true;
    public boolean rewardEarned = false;
    public Integer trialTheme;
    public boolean checkTheme = false;
    public j_2 loadingDialog;
    public k.e.b.c.a.k_2 interstitialAd;
    public boolean loadingAds = false;
    public Boolean personalizedAds = null;
    public boolean fullscreenShowing = false;
    public k.e.b.e.a.a.b appUpdateManager;
    public k.e.b.e.a.d.b playCoreManager;

    public MainActivity() {
        new ArrayList<>();
    }

    /**
     * Sets or clears the given flag bits on the shared window attributes and applies them
     * immediately; relies on window and windowParams having been set in onCreate.
     */
    public static void setWindowFlag(final int bits, boolean on) {
        if (on) {
            windowParams.flags |= bits;
        } else {
            windowParams.flags &= ~bits;
        }
        window.setAttributes(windowParams);
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate(Bundle savedInstanceState) {
        int sdkInt = Build.VERSION.SDK_INT;

        // Apply the crash reporting preference
        d crashlytics = d.a();
        // The crash reporting switch defaults to on when the preference has never been written.
        boolean enabled = h.w.j_2.a(this).getBoolean("crashlytics", true);
        n0 dataCollection = crashlytics.a.c;
        dataCollection.f = enabled;
        dataCollection.e = true;
        // commit() writes synchronously, so the stored collection flag is on disk before the
        // enabled state below is changed.
        dataCollection.d.edit().putBoolean("firebase_crashlytics_collection_enabled", enabled).commit();
        // Turning collection on releases the pending waiter once; turning it off replaces it with
        // a fresh one so later waiters block again until re-enabled.
        synchronized (dataCollection.a) {
            if (enabled) {
                if (!dataCollection.c) {
                    dataCollection.b_3.b(null);
                    dataCollection.c = true;
                }
            } else if (dataCollection.c) {
                dataCollection.b_3 = new k.e.b.c.m.l_2<>();
                dataCollection.c = false;
            }
        }

        uiPrefs = getSharedPreferences(getPackageName() + "_PREFS_UI", MODE_PRIVATE);
        prefsEditor = uiPrefs.edit();
        int theme = getIntent().getIntExtra("trial_theme", -1);
        // A saved state only overrides the trial theme when the launching intent asked for one;
        // onSaveInstanceState stores -1 for non-pro users, so a recreated activity loses the trial
        // theme and falls back to the stored theme below.
        if (theme != -1 && savedInstanceState != null)
            theme = savedInstanceState.getInt("trial_theme");
        checkTheme = getIntent().getBooleanExtra("checkTheme", false);
        // Trial mode means a theme was passed in by the intent (or restored), so the stored
        // preference is ignored for this launch.
        trialMode = theme != -1;

        if (!trialMode) {
            theme = uiPrefs.getInt("theme", R.style.DefaultTheme);
        }

        uiPrefs.getInt("theme", R.style.DefaultTheme);

        new StringBuilder().append("onCreate: Trial theme = ").append(trialTheme == null).append(trialTheme).toString();

        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Night here is 19:00 through 05:59; 18:xx still counts as day because the test is
        // strictly greater than 18.
        boolean night = currentHour > 18 || currentHour < 6;
        // The two "Auto" styles are never applied directly; they resolve to a dark or black style
        // at night and the normal style by day, while currentTheme keeps the Auto id so later
        // comparisons against DefaultTheme still see a non-default choice.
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
        // setTheme must run before super.onCreate and setContentView, otherwise the views inflate
        // with the manifest theme.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Views bound here (cl, bottomNav, adContainer) are used below, so binding must follow
        // setContentView and precede any use of them.
        ButterKnife.a(this, getWindow().getDecorView());

        // The window and its attributes are kept in static fields so setWindowFlag can change
        // flags; setWindowFlag must not be called before this assignment.
        windowParams = (window = getWindow()).getAttributes();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // An alpha of 1 out of 255 keeps the navigation bar practically transparent.
        window.setNavigationBarColor(Color.argb(1, 0, 0, 0));

        // Mobile ads
        NoopAdListener noopListener = NoopAdListener.INSTANCE;
        gj2 instance = gj2.d();
        // Initialisation runs at most once per process: the flag is checked and set under the same
        // lock.
        synchronized (instance.a_4) {
            if (!instance.c) {
                try {
                    if (ja.b == null) {
                        ja.b = new ja();
                    }
                    ja.b.b(this, null);
                    instance.c(this);
                    instance.c = true;
                    instance.b.N1(instance.new a(noopListener, null));
                    instance.b.Z1(new oa());
                    com.mirazo.weatheraverager.R();
                    zh2 manager = instance.b;
                    // The captured activity is passed on to the initialisation callback, so it is
                    // kept reachable until that callback runs.
                    Runnable runnable = () -> instance.a(this);
                    manager.S6(null, new k.e.b.c.e.d<>(runnable));
                    k.e.b.c.g.a.s_2.a(this);
                    k.e.b.c.g.a.i_2<Boolean> flag = k.e.b.c.g.a.s_2.v2;
                    // When the feature flag is off and the version string does not end in "0",
                    // initialisation is reported as unavailable and the listener is notified on
                    // the main thread instead.
                    if (!wg2.j.f.a(flag).booleanValue() && !instance.b().endsWith("0")) {
                        k.e.b.c.c.a.A3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        instance.f = new hj2(instance);
                        fm.b.post(new ij2(instance, noopListener));
                    }
                } catch (RemoteException e) {
                    k.e.b.c.c.a.j3("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        rewardedVideoAd = gj2.d().a(this);
        ((pg) rewardedVideoAd).b(this);
        interstitialAd = new k.e.b.c.a.k_2(this);
        // Each time the interstitial is closed a new one is requested right away, so one is
        // normally ready for the next show.
        interstitialAd.b(new k.e.b.c.a.c() {
            @Override
            public void a() {
                loadInterstitial();
            }
        });
        proManager = new BillingManager(this, this, this, this);

        mainViewModel = new a0(this).a(WeatherViewModel.class);

        // Places initialization
        new Thread(new PlacesInitRunnable(this)).start();

        defaultPrefs = h.w.j_2.a(this);
        cl.setOnApplyWindowInsetsListener(new MainInsetsListener(this));
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        window.setStatusBarColor(Color.argb(0, 100, 100, 100));

        // Remote config: settings, defaults from XML, then fetch
        g_2 remoteFirebaseConfig = g_2.a();
        k.e.d.z.l_2.b settingsBuilder = new k.e.d.z.l_2.b();
        // A value of 10 is set on the remote config settings builder before the settings are
        // applied.
        settingsBuilder.a = 10L;
        k.e.d.z.l_2 configSettings = new k.e.d.z.l_2(settingsBuilder, null);
        k.e.b.c.i.a.c(remoteFirebaseConfig.c, new k.e.d.z.f_2(remoteFirebaseConfig, configSettings));
        Context configContext = remoteFirebaseConfig.a;
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = configContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tag = null;
                String key = null;
                String value = null;
                // Defaults are read as entry elements holding a key and a value; text is
                // attributed to the most recent start tag, and the tag is cleared at every end tag
                // so whitespace between elements is ignored.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            // An entry missing either its key or value is skipped with a warning
                            // rather than stored with a null.
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Key and value are reset after each entry so one entry's fields never
                            // leak into the next.
                            key = null;
                            value = null;
                        }
                        tag = null;
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        if (tag.equals("key")) {
                            key = xml.getText();
                        } else if (tag.equals("value")) {
                            value = xml.getText();
                        } else {
                            Log.w("FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML.");
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        k.e.d.z.q.f_2 defaultsContainer = null;
        try {
            k.e.d.z.q.f_2.b containerBuilder = k.e.d.z.q.f_2.b();
            containerBuilder.a = new JSONObject(defaults);
            defaultsContainer = containerBuilder.a();
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            k.e.b.c.i.a.e(null);
        }
        // Defaults are applied only when the map converted to JSON; otherwise the remote config
        // keeps no XML defaults.
        if (defaultsContainer != null) {
            remoteFirebaseConfig.f.c(defaultsContainer).s(k.e.d.z.a.a_4);
        }
        k.e.d.z.q.k_2 fetchHandler = remoteFirebaseConfig.g;
        long minimumInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", k.e.d.z.q.k_2.i);
        // Developer mode forces a fetch interval of 0, so every launch fetches; otherwise the
        // stored minimum interval applies.
        long fetchInterval = fetchHandler.g.a.getBoolean("is_developer_mode_enabled", false) ? 0L : minimumInterval;
        fetchHandler.e.b().l(fetchHandler.c, new k.e.d.z.q.g_2(fetchHandler, fetchInterval)).s(k.e.d.z.e.a_4)
                .t(remoteFirebaseConfig.c, new k.e.d.z.c(remoteFirebaseConfig))
                .b(this, new RemoteConfigCompleteListener(this));

        // Initialize Play Core
        k.e.b.e.a.a.w component;
        // The Play Core component is built once per process under the class lock and shared
        // afterwards.
        synchronized (k.e.b.d.a.class) {
            if (k.e.b.d.a.a_4 == null) {
                Context applicationContext = getApplicationContext();
                // Falls back to the activity when no application context is available.
                k.e.b.e.a.a.h_2 module = new k.e.b.e.a.a.h_2(applicationContext == null ? this
                        : applicationContext);
                k.e.b.d.a.i(module, k.e.b.e.a.a.h_2.class);
                k.e.b.d.a.a_4 = new k.e.b.e.a.a.w(module);
            }
            component = k.e.b.d.a.a_4;
        }
        appUpdateManager = component.f.a();

        // Check the app's signing certificates
        if (!h.w.j_2.a(this).getBoolean("as-166", false)) {
            try {
                // API 28 and later expose the full signing certificate history; older versions
                // only return the current signatures.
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
                e.printStackTrace();
                k.e.b.d.a.f1(this, e.getLocalizedMessage());
            }
        }

        // The resolved theme is stored on the intent so fragments can read it; note this is the
        // Auto id, not the concrete style, when an Auto theme is chosen.
        setIntent(getIntent().putExtra("theme", currentTheme));

        View content;
        if (sdkInt >= Build.VERSION_CODES.P) {
            // Both branches throw when the main content view is missing, so a layout without it
            // fails fast.
            content = requireViewById(R.id.main_content);
        } else {
            content = findViewById(R.id.main_content);
            if (content == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        NavController controller = h.j.b.f_2.t(content);
        if (controller == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131362190");
        }
        navController = controller;
        // The graph is set programmatically, so the layout's host must not also declare one.
        navController.i(R.navigation.main_graph, null);
        BottomNavigationView navigationView = bottomNav;
        NavController navigation = navController;
        // This selection listener is replaced at the end of onCreate by
        // MainNavItemSelectedListener; only the destination-changed listener added below stays in
        // effect.
        navigationView.setOnNavigationItemSelectedListener(new h.v.v.a(navigation));
        WeakReference<BottomNavigationView> weakReference = new WeakReference<>(navigationView);
        h.v.v.b listener = new h.v.v.b(weakReference, navigation);

        // If a destination is already on the back stack, the menu selection is synced to it
        // immediately rather than waiting for the next navigation.
        if (!navigation.h_3.isEmpty()) {
            h.v.e peek = navigation.h_3.peekLast();
            listener.a(navigation, peek.g, peek.h_3);
        }
        navigation.l.add(listener);
        // Null tint keeps each icon's own colours, which the centre item's selector drawable
        // depends on.
        bottomNav.setItemIconTintList(null);

        // Show only the icon on the centre item
        View v = navigationView.findViewById(R.id.nav_clyma);
        if (v != null) {
            for (int i = 0; i < navigationView.getChildCount(); i++) {
                View itemView = navigationView.getChildAt(i);
                if (itemView instanceof k.e.b.d.h.e) {
                    View smallLabel = v.findViewById(R.id.smallLabel);
                    if (smallLabel instanceof TextView) {
                        ((TextView) smallLabel).setVisibility(View.GONE);
                    }
                    View largeLabel = v.findViewById(R.id.largeLabel);
                    if (largeLabel instanceof TextView) {
                        ((TextView) largeLabel).setVisibility(View.GONE);
                    }
                }
            }

            ImageView itemIcon = v.findViewById(R.id.icon);
            itemIcon.setImageResource(R.drawable.ic_clyma_selector);
            itemIcon.setPadding(0, (int) WeatherUnits.dpToPx(0, getResources()), 0, 0);

            ViewGroup.LayoutParams params = itemIcon.getLayoutParams();
            params.height = (int) WeatherUnits.dpToPx(36, getResources());
            params.width = (int) WeatherUnits.dpToPx(36, getResources());
            itemIcon.setLayoutParams(params);
        }
        bottomNav.setOnNavigationItemReselectedListener(new MainBottomNavListener(this));
        bottomNav.setOnNavigationItemSelectedListener(new MainNavItemSelectedListener(this));
    }

    /**
     * Returns the fragment on top of the nav host, or null when there is no host or the child
     * manager cannot be read.
     */
    public final Fragment getCurrentFragment() {
        Fragment currentFragment = null;
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().q;
        if(navHostFragment != null){
            try {
                currentFragment = navHostFragment.getChildFragmentManager().q;
            }catch (IllegalStateException e){
                return currentFragment;
            }
        }
        return currentFragment;
    }

    @Override
    public void onUpdated() {
        Fragment fragment = getCurrentFragment();

        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).proLabel.setVisibility(proManager.proUpgraded ? View.VISIBLE : View.GONE);
        } else if (fragment instanceof RadarFragment) {
            ((RadarFragment) fragment).proLabel.setVisibility(proManager.proUpgraded ? View.VISIBLE : View.GONE);
        }
        if (!proManager.proUpgraded) {
            // Non-pro users get a delayed refresh 3 seconds later.
            new Handler().postDelayed(new MainActivityRefreshTask(this),3000);
            if (!trialMode && (currentTheme != R.style.DefaultTheme)) {
                prefsEditor.putInt("theme", R.style.DefaultTheme).apply();
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // The restart clears the trial theme and theme check so the new activity starts in
                // normal mode.
                startActivity(getIntent().putExtra("trial_theme", -1).putExtra("checkTheme", false));
            }
        } else {
            // Pro users see no banner, so any existing one is removed.
            adContainer.removeAllViews();
        }
    }

    @Override
    public void b0(int response) {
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

    @Override
    public void onError(BillingResult result) {
        k.e.b.d.a.f1(this, getString(R.string.error_purchase_failed) + result.b + " " + result.a);
        String error = getString(R.string.error_purchase_failed) + result.b + " " + result.a;
        Log.e("clyma.main", error);
        Snackbar.k(cl, R.string.error_purchase_failed_try_again, -1).m();
    }

    /**
     * Loads banner, rewarded and interstitial ads for non-pro users. Calls are ignored while a
     * load is running unless forced; forced is used after the ad unit ids arrive.
     */
    public void loadAds(boolean forced) {
        if (!loadingAds || forced) {
            loadingAds = true;
            if (proManager != null && !proManager.proUpgraded) {
                if (ConsentUtils.isConsentRequired(this)) {
                    int launches = uiPrefs.getInt("launch", 0);
                    boolean adsSet = h.w.j_2.a(this).getBoolean("pref_p_ads_set", false);
                    // On the first launch, or before the choice was ever recorded, personalised
                    // ads default to off.
                    if (launches == 1 || !adsSet) {
                        h.w.j_2.a(this).edit().putBoolean("pref_p_ads_set", true).apply();
                        h.w.j_2.a(this).edit().putBoolean("p_ads", false).apply();
                    }
                    personalizedAds = h.w.j_2.a(this).getBoolean("p_ads", false);
                } else {
                    personalizedAds = Boolean.FALSE;
                }
                // personalizedAds is always set above, so this consent request branch is reached
                // only if that assignment is changed.
                if (personalizedAds == null) {
                    // Request the consent status, with a timeout fallback
                    MainActivityConsentCallback consentCallback = new MainActivityConsentCallback(this);
                    if (!ConsentUtils.consentRequested) {
                        Handler handler = new Handler();
                        ConsentTimeoutRunnable timeout = new ConsentTimeoutRunnable(this);
                        // The consent request falls back after 20 seconds if no answer arrives.
                        handler.postDelayed(timeout, 20000L);
                        ConsentUtils.consentListener = new ConsentUpdateListener(handler, timeout, this, consentCallback, true);
                        // Outside the regions where consent applies, the callback resolves
                        // immediately and the timeout is cancelled.
                        if (!ConsentInformation.d(this).f()) {
                            consentCallback.onConsentResolved(null, false);
                            handler.removeCallbacks(timeout);
                        } else {
                            ConsentInformation information = ConsentInformation.d(this);
                            String[] publisherIds = ConsentUtils.publisherIds;
                            ConsentInfoUpdateListener updateListener = ConsentUtils.consentListener;
                            if (information.g()) {
                                Log.i("ConsentInformation", "This request is sent from a test device.");
                            } else {
                                String deviceId = information.c();
                                Log.i("ConsentInformation",
                                        "Use ConsentInformation.getInstance(context).addTestDevice(\"" + deviceId
                                                + "\") to get test ads on this device.");
                            }
                            new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors",
                                    information, Arrays.asList(publisherIds), updateListener).execute(new Void[0]);
                        }
                    }
                } else if (videoAdId != null && bannerCurrentId != null && bannerForecastId != null && interstitialAdId != null) {
                    // At most one banner is created; it starts invisible and AdLoadedListener is
                    // attached to it.
                    if (adContainer.getChildCount() == 0) {
                        h_2 adView = new h_2(this);
                        adView.setVisibility(View.INVISIBLE);
                        adView.setAdSize(f_2.f);
                        adView.setAdUnitId(bannerCurrentId);
                        if (proManager != null) {
                            if (!proManager.proUpgraded) {
                                adContainer.addView(adView);
                                e.a adRequest = new e.a();
                                Bundle extras = personalizedAds != null ? ConsentUtils.createNonPersonalizedBundle(personalizedAds) : new Bundle();
                                adRequest.a(AdMobAdapter.class, extras);
                                adView.a(adRequest.b());
                            }
                        }
                        adView.setAdListener(new AdLoadedListener(this, adView));
                    }
                    if (!((pg) rewardedVideoAd).a())
                        loadRewardedAd();
                    dj2 interstitialManager = interstitialAd.a_4;
                    boolean interstitialLoaded;
                    try {
                        kh2 adManager = interstitialManager.e;
                        interstitialLoaded = adManager != null && adManager.m0();
                    } catch (RemoteException e) {
                        k.e.b.c.c.a.o3("#007 Could not call remote method.", e);
                        interstitialLoaded = false;
                    }
                    // A new interstitial is requested only when none is loaded and none is already
                    // loading, avoiding duplicate requests.
                    if (!interstitialLoaded) {
                        boolean interstitialLoading;
                        try {
                            kh2 adManager = interstitialAd.a_4.e;
                            interstitialLoading = adManager != null && adManager.t();
                        } catch (RemoteException e) {
                            k.e.b.c.c.a.o3("#007 Could not call remote method.", e);
                            interstitialLoading = false;
                        }
                        if (!interstitialLoading) {
                            loadInterstitial();
                        }
                    }
                    // loadingAds is cleared only on this path; when ids are still missing it stays
                    // set until the fetch callback forces a reload.
                    loadingAds = false;
                } else {
                    // Fetch the ad unit ids, then retry
                    i_2.a().b().h("ads").b(new o_2() {
                        @Override
                        public void b(k.e.d.o.b snapshot) {
                            // Ids are taken only when the "ads" node has data; a missing node
                            // leaves loadingAds set, so later non-forced calls do nothing.
                            if (snapshot.d() != null) {
                                bannerCurrentId = (String) snapshot.a("banner").a("current").d();
                                bannerForecastId = (String) snapshot.a("banner").a("forecast").d();
                                videoAdId = (String) snapshot.a("video").d();
                                interstitialAdId = (String) snapshot.a("interstitial").d();
                                loadAds(true);
                            }
                        }

                        @Override
                        public void a(k.e.d.o.c error) {}
                    });
                }
            }
        }
    }

    @Override
    public void l0() {

    }

    @Override
    public void A() {

    }

    @Override
    public void k0() {

    }

    @Override
    public void j0() {
        if (!proManager.proUpgraded) {
            loadRewardedAd();
        }
        new StringBuilder().append("onRewardedVideoAdClosed: ").append(rewardEarned).append(" ").append(trialTheme).toString();
        if (rewardEarned && trialTheme != null && trialTheme != -1) {
            rewardEarned = false;
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(getIntent().putExtra("trial_theme", trialTheme).putExtra("checkTheme", true));
        }
    }

    @Override
    public void v0(hg rewardItem) {
        rewardEarned = true;
        trialMode = true;
    }

    @Override
    public void D() {
        rewardEarned = true;
    }

    @Override
    public void u0() {
        if (showingDialog) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            showRewardedAd(-1);
            showingDialog = false;
        }
    }

    public final void loadInterstitial() {
        // The ad unit id is set only once; setting it again on the same interstitial is avoided.
        if (interstitialAd.a_4.f == null) {
            interstitialAd.c(interstitialAdId);
        }
        e.a adRequest = new e.a();
        Bundle extras = personalizedAds != null ? ConsentUtils.createNonPersonalizedBundle(personalizedAds) : new Bundle();
        adRequest.a(AdMobAdapter.class, extras);
        e adRequest2 = adRequest.b();
        interstitialAd.a_4.b(adRequest2.a);
    }

    public final void loadRewardedAd() {
        e.a adRequest = new e.a();
        Bundle extras = personalizedAds != null ? ConsentUtils.createNonPersonalizedBundle(personalizedAds) : new Bundle();
        adRequest.a(AdMobAdapter.class, extras);
        e adRequest2 = adRequest.b();
        pg rewardedVideoAdC = (pg) rewardedVideoAd;
        zi2 requestParcel = adRequest2.a;
        synchronized (rewardedVideoAdC.c) {
            ag adapter = rewardedVideoAdC.a_4;
            if (adapter != null) {
                try {
                    bg2 parcel = fg2.a(rewardedVideoAdC.b, requestParcel);
                    adapter.u5(new mg(parcel, videoAdId));
                } catch (RemoteException e) {
                    k.e.b.c.c.a.o3("#007 Could not call remote method.", e);
                }
            }
        }
    }

    /**
     * Pops back to the destination if it is already on the back stack; otherwise navigates to it
     * with the enter and exit animations.
     */
    public final void navigateSafely(NavController nav, int destination, Bundle args) {
        boolean success = nav.g(destination, false);
        if (!success) {
            h.v.o_2 navOptions = new h.v.o_2(
                    false,
                    -1,
                    false,
                    R.anim.nav_enter_anim,
                    R.anim.nav_exit_anim,
                    R.anim.nav_enter_anim,
                    R.anim.nav_exit_anim);
            nav.d(destination, args, navOptions);
        }
    }

    /**
     * Publishes the ready state to the view model and performs a pending navigation to home,
     * passing the current theme. Returns true only when that navigation happened.
     */
    public boolean applyProState(boolean ready) {
        Bundle args = new Bundle();
        args.putInt("theme", currentTheme);

        mainViewModel.loading.k(ready);
        if (navigateHomePending) {
            navigateSafely(navController, R.id.nav_home, args);
            navigateHomePending = false;
            return true;
        }
        return false;
    }

    public final void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar.k(
                cl,
                R.string.msg_updated,
                -2);
        MainFabClickListener restartListener = new MainFabClickListener(this);
        CharSequence text = snackbar.b_3.getText(R.string.label_restart_app);
        TextView actionView = ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView();
        // With no action text the action button is hidden and detached instead of showing an empty
        // button.
        if (!TextUtils.isEmpty(text)) {
            snackbar.t = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(text);
            actionView.setOnClickListener(new k.e.b.d.a0.o_2(snackbar, restartListener));
        } else {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            snackbar.t = false;
        }
        snackbar.m();
    }

    @Override
    public void onPause() {
        if (rewardedVideoAd != null) {
            pg rewardedVideoAdC = (pg) rewardedVideoAd;
            synchronized (rewardedVideoAdC.c) {
                ag adapter = rewardedVideoAdC.a_4;
                if (adapter != null) {
                    try {
                        adapter.m3(new k.e.b.c.e.d<>(this));
                    } catch (RemoteException e) {
                        k.e.b.c.c.a.o3("#007 Could not call remote method.", e);
                    }
                }
            }
        }
        super.onPause();
        // Trial mode lasts only while the activity is in the foreground; once paused, the theme
        // check in onResume may reset the theme.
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
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.a("pro_view", null);
        ThankYouDialogs.showBuyDialog(this, MainActivity.this.proManager);

    }

    /**
     * Shows the rewarded video if it is loaded; otherwise shows a loading dialog and u0 shows the
     * video once it loads. A themeId of -1 keeps the previously chosen trial theme.
     */
    public final void showRewardedAd(int themeId) {
        ((pg) rewardedVideoAd).b(this);
        if (themeId != -1) {
            this.trialTheme = themeId;
        }
        if (((pg) rewardedVideoAd).a()) {
            pg rewardedVideoAdC = (pg) rewardedVideoAd;
            synchronized (rewardedVideoAdC.c) {
                ag adapter = rewardedVideoAdC.a_4;
                if (adapter != null) {
                    try {
                        adapter.v();
                    } catch (RemoteException e) {
                        k.e.b.c.c.a.o3("#007 Could not call remote method.", e);
                    }
                }
            }
        } else {
            showingDialog = true;
            j_2.a dialog = new j_2.a(this);
            AlertController.b params = dialog.a;
            params.u = null;
            params.t = R.layout.dialog_loading;
            params.o = new MainDismissListener(this);
            params.n = new MainActivityCancelListener(this);
            loadingDialog = dialog.a();
            loadingDialog.show();
        }
    }

    public void sourceOnClick(View v) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Marks the intent as a Custom Tabs launch by adding a null session binder, so supporting
        // browsers open the link in a tab.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        // The link comes from the clicked view's tag; a view without a tag throws here.
        Uri data = Uri.parse(v.getTag().toString());
        intent.setData(data);
        startActivity(intent, null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4001 is the request code used for the in-app update flow.
        if (requestCode == 4001) {
            // handle callback
            k.e.b.d.a.f1(this, "AppUpdate result code: " + resultCode);
            Log.i("clyma.main", "AppUpdate result code: " + resultCode);
            if (resultCode == 1) {
                Toast.makeText(this, R.string.error_update_failed, Toast.LENGTH_SHORT).show();
            } else if (resultCode == RESULT_CANCELED && (int) g_2.a().b("update_type") == 1) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        k.e.b.d.a.l1(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Non-pro users do not keep a trial theme across recreation; onCreate then reads -1 and
        // uses the stored theme.
        if (!proManager.proUpgraded) outState.putInt("trial_theme", -1);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rewardedVideoAd != null) {
            pg rewardedVideoAdC = (pg) rewardedVideoAd;
            synchronized (rewardedVideoAdC.c) {
                ag adapter = rewardedVideoAdC.a_4;
                if (adapter != null) {
                    try {
                        adapter.G1(new k.e.b.c.e.d<>(this));
                    } catch (RemoteException e) {
                        k.e.b.c.c.a.o3("#007 Could not call remote method.", e);
                    }
                }
            }
        }

        // Runs only when a rewarded trial launch asked for a check: once trial mode has ended, a
        // non-pro user's non-default theme is reset and the activity restarts.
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
            k.e.b.e.a.h.o_2<k.e.b.e.a.a.a> appUpdateInfoTask = appUpdateManager.b();
            AppUpdateStateListener listener = new AppUpdateStateListener(this);
            // Update info is handled by AppUpdateStateListener on each resume, so a pending or
            // stalled update is picked up again.
            appUpdateInfoTask.c(k.e.b.e.a.h.d.a, listener);
        }
    }

    @Override
    public void onDestroy() {
        if (rewardedVideoAd != null) {
            pg rewardedVideoAdC = (pg) rewardedVideoAd;
            synchronized (rewardedVideoAdC.c) {
                // The reward listener is cleared before the adapter is destroyed so no callbacks
                // reach this destroyed activity.
                rewardedVideoAdC.d.f = null;
                ag adapter = rewardedVideoAdC.a_4;
                if (adapter != null) {
                    try {
                        adapter.j6(new k.e.b.c.e.d<>(this));
                    } catch (RemoteException e) {
                        k.e.b.c.c.a.o3("#007 Could not call remote method.", e);
                    }
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        // Replacing the stored intent lets later restarts reuse the newest extras.
        setIntent(intent);
    }
}
