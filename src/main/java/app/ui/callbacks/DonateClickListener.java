/*
 * Handles a tap on the donate preference. It logs a donate_view analytics event, then asks the
 * host activity's billing manager for details of five in-app donation products. The result arrives
 * asynchronously at a SettingsSkuDetailsCallback, which wraps a SettingsCallback bound to the
 * fragment and that manager.
 */
package app.ui.callbacks;

import androidx.preference.Preference;

import com.android.billingclient.api.SkuDetailsParams;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

import java.util.ArrayList;

import app.billing.BillingManager;
import app.billing.SettingsSkuDetailsCallback;

public final class DonateClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public DonateClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment fragment = this.fragment;
        // A detached fragment has no activity, so nothing is logged or queried, but the click is
        // still reported as handled.
        if (fragment.getActivity() != null) {
            FirebaseAnalytics.getInstance(fragment.getActivity()).logEvent("donate_view", null);
            // Casts the host to MainActivity, so this listener only works in that activity.
            // Without a billing manager the query is skipped.
            if (((MainActivity) fragment.requireActivity()).proManager != null) {
                BillingManager billingManager = ((MainActivity) fragment.requireActivity()).proManager;
                SettingsCallback callback = new SettingsCallback(fragment, billingManager);
                ArrayList<String> skuList = new ArrayList<>();
                skuList.add("donation_small");
                skuList.add("donation_medium");
                skuList.add("donation_large");
                skuList.add("donation_huge");
                skuList.add("donation_crazy");
                // query the in-app donation products
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                builder.setSkusList(new ArrayList<>(skuList));
                builder.setType("inapp");
                billingManager.billingClient.querySkuDetailsAsync(builder.build(), new SettingsSkuDetailsCallback(callback));
            }
        }
        return true;
    }
}
