/*
 * Donation listener for billing, tied to the settings fragment and the billing manager it works
 * with; the class holds only these two references.
 */
package app.ui.callbacks;

import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

import app.billing.BillingManager;

public final class SettingsCallback implements BillingManager.DonationListener {
    public final SettingsFragment fragment;
    public final BillingManager billingManager;

    public SettingsCallback(SettingsFragment fragment, BillingManager helper) {
        this.fragment = fragment;
        this.billingManager = helper;
    }

}
