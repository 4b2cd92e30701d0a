/*
 * Shows the privacy settings screen. onCreate applies the intent's theme, binds the toolbar, puts
 * a preference fragment in the frame and starts a BillingManager that refreshes purchases. It also
 * counts launches in default shared preferences and, when consent is required, turns the ads
 * preference off once. getAdsPreference reads from that fragment, so it only works after onCreate.
 */
package com.mirazo.weatheraverager.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirazo.weatheraverager.R;

import app.billing.BillingManager;
import app.support.ConsentUtils;
import app.ui.callbacks.PrivacyCloseListener;
import app.ui.callbacks.PrivacyDialogCallback;
import app.ui.callbacks.PrivacyNoopBillingCallbacks;
import app.ui.callbacks.PrivacyNoopCallbacks;
import app.ui.callbacks.PrivacyPolicyClickListener;
import app.ui.callbacks.PrivacyRestartClickListener;
import app.ui.callbacks.PrivacyRestartPreferenceListener;

public class PrivacyActivity extends AppCompatActivity {
    public BillingManager adController;
    public PrivacyFragment privacyFragment;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public static class PrivacyFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle bundle, String rootKey) {
            setPreferencesFromResource(R.xml.preference_privacy, rootKey);
            // Changing the crashlytics switch, tapping the policy entry and tapping p_ads each go
            // to a listener that holds this fragment.
            findPreference("crashlytics").setOnPreferenceChangeListener(new PrivacyRestartPreferenceListener(this));
            findPreference("policy").setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));
            findPreference("p_ads").setOnPreferenceClickListener(new PrivacyRestartClickListener(this));
        }

        @Override
        public void onViewCreated(View view, Bundle bundle) {
            super.onViewCreated(view, bundle);
            // Over-scroll effects are off for the preference list.
            getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * The key p_ads comes from preference_privacy, so the fragment must have inflated it; before
     * that the lookup finds nothing.
     */
    public final Preference getAdsPreference() {
        return privacyFragment.findPreference("p_ads");
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate and setContentView so the layout inflates with
        // it; without the extra it falls back to AppTheme.
        setTheme(getIntent().getIntExtra("theme", R.style.AppTheme));
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this, getWindow().getDecorView());
        this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        this.toolbar.setNavigationOnClickListener(new PrivacyCloseListener(this));
        this.privacyFragment = new PrivacyFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_privacy, this.privacyFragment);
        transaction.commit();
        BillingManager billingManager = new BillingManager(this, new PrivacyNoopBillingCallbacks(this), new PrivacyNoopCallbacks(this), new PrivacyDialogCallback(this));
        this.adController = billingManager;
        billingManager.refreshPurchases();
        // The stored count is read, then written back one higher, so a first launch turns 0 into
        // 1.
        int launches = PreferenceManager.getDefaultSharedPreferences(this).getInt("privacy_launch", 0);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("privacy_launch", launches + 1).apply();
        // Once pref_p_ads_set is true the block is skipped, so p_ads is forced off at most once
        // and later choices stand; while consent is not required the check repeats each launch.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_p_ads_set", false) && ConsentUtils.isConsentRequired(this)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_p_ads_set", true).apply();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("p_ads", false).apply();
        }
    }
}
