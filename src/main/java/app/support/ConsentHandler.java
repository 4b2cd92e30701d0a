/*
 * Receives the result of a consent-status request from the Google consent SDK and turns it into a
 * call on the caller's callback. If the request location is neither in the EEA nor unknown, it
 * reports (null, false). Otherwise a decided status is reported with true, and an UNKNOWN status
 * builds, loads and shows the SDK consent form, whose closing reports the chosen status. The
 * shared ConsentUtils.formShown flag keeps a second form from showing while one is marked shown,
 * and handler with timeoutRunnable lets an answer cancel a pending timeout.
 */
package app.support;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.mirazo.weatheraverager.R;

import java.net.MalformedURLException;
import java.net.URL;

import app.ui.callbacks.MainActivityConsentCallback;

public final class ConsentHandler implements ConsentInfoUpdateListener {

    public final Handler handler;
    public final Runnable timeoutRunnable;
    public final Context context;
    /**
     * Must be a MainActivityConsentCallback: ConsentCallback declares no methods and every report
     * casts to that type, so another implementation throws ClassCastException.
     */
    public final ConsentUtils.ConsentCallback callback;
    public final boolean showForm;
    public ConsentForm consentForm;

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        Log.e("ConsentUtils", "onFailedToUpdateConsentInfo: " + errorDescription);
        Toast.makeText(context, R.string.error_check_internet, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {

        // Cancel the pending timeout first so it cannot fire once a real answer has arrived,
        // whichever branch follows.
        handler.removeCallbacks(timeoutRunnable);

        if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
            if (consentStatus == ConsentStatus.PERSONALIZED // user allows ads personalization
                    || consentStatus == ConsentStatus.NON_PERSONALIZED) { // user doesn't allow ads personalization
                ((MainActivityConsentCallback) callback).onConsentStatus(consentStatus, true);
            } else if (consentStatus == ConsentStatus.UNKNOWN) { // consent status can't be determined. Try showing form

                URL privacyUrl = null;
                try {
                    privacyUrl = new URL("https://privacy-policy.example/");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                // With a form already marked shown, or showForm false, an UNKNOWN status ends here
                // with no callback at all.
                if (!ConsentUtils.formShown && this.showForm
                ) {
                    final ConsentForm.Builder builder = new ConsentForm.Builder(context, privacyUrl);

                    builder.withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                            // notify callback
                            ((MainActivityConsentCallback) callback).onConsentStatus(consentStatus, true);

                            // Clearing the flag after closing lets a later UNKNOWN status open the
                            // form again.
                            ConsentUtils.formShown = false;
                        }

                        // Shows the form only while no form is marked shown, then marks it, so two
                        // forms loading close together display just one.
                        @Override
                        public void onConsentFormLoaded() {
                            // show form
                            if (!ConsentUtils.formShown) {
                                ConsentHandler.this.consentForm.show();
                                ConsentUtils.formShown = true;
                            }
                        }
                    });

                    // Both options are offered so the user can pick personalized or
                    // non-personalized ads in the form.
                    builder.withPersonalizedAdsOption();
                    builder.withNonPersonalizedAdsOption();

                    // The form must be stored in the field before load(), because the load
                    // listener shows it through ConsentHandler.this.consentForm.
                    consentForm = builder.build();
                    consentForm.load();
                }
            }
        } else { // consent not required
            // notify callback
            ((MainActivityConsentCallback) callback).onConsentStatus(null, false);
        }

    }

    public ConsentHandler(Handler handler, Runnable timeoutRunnable, Context context, ConsentUtils.ConsentCallback callback, boolean showForm) {
        this.handler = handler;
        this.timeoutRunnable = timeoutRunnable;
        this.context = context;
        this.callback = callback;
        this.showForm = showForm;
    }
}
