package app.support;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;

/**
 * Holds consent state that is shared across the whole process, plus helpers for ad requests.
 */
public class ConsentUtils {

    /**
     * Set while the consent form is on screen; ConsentHandler reads and resets it.
     */
    public static boolean formShown = false;

    public static ConsentInfoUpdateListener updateListener;

    // Set once the consent status has been asked for, so it is asked only once.
    public static boolean consentRequested;

    public interface ConsentCallback {
    }

    public static String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};

    public static Bundle createNonPersonalizedBundle(boolean isNonPersonalized) {

        // The ad library reads "npa" as a string: "1" asks for non-personalized ads
        Bundle extras = new Bundle();
        extras.putString("npa", isNonPersonalized ? "1" : "0");

        return extras;
    }

    public static boolean isConsentRequired(Context context) {
        // Same check that ConsentHandler uses to decide whether a form is needed.
        return ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
    }
}
