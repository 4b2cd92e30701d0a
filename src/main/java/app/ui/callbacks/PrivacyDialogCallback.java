package app.ui.callbacks;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.PrivacyActivity;

import app.billing.BillingManager;
import app.support.ConsentUtils;

/**
 * UpdateListener implementation that refreshes the ads preference to match the current consent state
 */
public final class PrivacyDialogCallback implements BillingManager.UpdateListener {
  /**
   * PrivacyActivity instance that created this PrivacyDialogCallback
   */
  public final PrivacyActivity activity;

  /**
   * Initialize a new PrivacyDialogCallback
   *
   * @param activity PrivacyActivity instance that created this PrivacyDialogCallback
   */
  public PrivacyDialogCallback(PrivacyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onUpdated() {
    PrivacyActivity ac = this.activity;
    
    // The ads preference can only be clicked by a user without pro while consent is required; in every
    // other case it is disabled and shows the same summary.
    if (!ac.adController.proUpgraded) {
      if (ConsentUtils.isConsentRequired(ac)) {
        ac.getAdsPreference().setSummary(ac.getString(R.string.privacy_summary_ads_change));
        ac.getAdsPreference().setEnabled(true);
      } else {
        ac.getAdsPreference().setSummary(ac.getString(R.string.privacy_summary_eu));
        ac.getAdsPreference().setEnabled(false);
      }
    } else {
      ac.getAdsPreference().setEnabled(false);
      ac.getAdsPreference().setSummary(ac.getString(R.string.privacy_summary_eu));
    }
  }
}
