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
    
    // The ads preference can only be clicked when consent is missing and still required; in every
    // other case it is disabled and shows the same summary.
    if (!ac.adController.consentGiven) {
      if (ConsentUtils.isConsentRequired(ac)) {
        ac.getAdsPreference().d0(ac.getString(R.string.privacy_summary_ads_change));
        ac.getAdsPreference().W(true);
      } else {
        ac.getAdsPreference().d0(ac.getString(R.string.privacy_summary_eu));
        ac.getAdsPreference().W(false);
      }
    } else {
      ac.getAdsPreference().W(false);
      ac.getAdsPreference().d0(ac.getString(R.string.privacy_summary_eu));
    }
  }
}
