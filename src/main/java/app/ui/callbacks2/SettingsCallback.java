package app.ui.callbacks2;

import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

import app.billing.BillingManager;

/**
 * Donation listener holding the settings fragment and its billing manager; no methods are
 * overridden here.
 */
public final class SettingsCallback implements BillingManager.DonationListener {
    private final SettingsFragment fragment;
    private final BillingManager helper;

    public SettingsCallback(SettingsFragment fragment, BillingManager helper) {
        this.fragment = fragment;
        this.helper = helper;
    }

}
