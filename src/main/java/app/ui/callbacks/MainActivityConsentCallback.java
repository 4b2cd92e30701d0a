package app.ui.callbacks;

import com.google.ads.consent.ConsentStatus;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

import app.support.ConsentUtils;

// Called with the ad consent status. Sets the activity's personalizedAds flag
// (true when consent is NON_PERSONALIZED, false when no consent result), then loads ads.
public final class MainActivityConsentCallback
  implements ConsentUtils.ConsentCallback
{
  public final MainActivity activity;

  public final void onConsentStatus(ConsentStatus status, boolean hasResult)
  {
    if (hasResult)
    {
      // hasResult true sets the flag exactly when the status equals NON_PERSONALIZED.
      activity.personalizedAds = status == ConsentStatus.NON_PERSONALIZED;
    }
    else
    {
      // Without a result the flag is false.
      activity.personalizedAds = false;
    }
    // Ads are loaded on both paths, after the flag is set.
    activity.loadAds(true);
  }

  public MainActivityConsentCallback(MainActivity activity)
  {
    this.activity = activity;
  }
}
