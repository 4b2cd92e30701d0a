package app.ui.callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.mirazo.weatheraverager.ui.activities.PrivacyActivity;
import com.mirazo.weatheraverager.ui.activities.PrivacyPolicyActivity;

/**
 * OnPreferenceClickListener to open the Privacy Policy
 */
public final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
  /**
   * The PrivacyFragment that instantiated this listener
   */
  public final PrivacyActivity.PrivacyFragment fragment;

  /**
   * Initialize a new PrivacyPolicyClickListener
   *
   * @param fragment The PrivacyFragment that instantiated this listener
   */
  public PrivacyPolicyClickListener(PrivacyActivity.PrivacyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    PrivacyActivity.PrivacyFragment fragment = this.fragment;

    // The explicit component decides which activity opens, so the data URI only travels as part of
    // the intent and does not select the target.
    Intent privacyPolicy = new Intent(fragment.getContext(), PrivacyPolicyActivity.class);
    privacyPolicy.setData(Uri.parse("com.mirazo.weatheraverager://privacy"));

    fragment.startActivity(privacyPolicy);

    // Returning true marks the click as handled.
    return true;
  }
}
