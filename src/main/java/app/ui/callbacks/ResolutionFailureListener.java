/*
 * Handles a failed task for the location search fragment by letting the user resolve it. A
 * ResolvableApiException starts its resolution with request code 3001 on the fragment's activity,
 * so the result comes back to that activity's onActivityResult.
 */
package app.ui.callbacks;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import android.content.IntentSender;


import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

public final class ResolutionFailureListener implements OnFailureListener {
    public final LocationSearchFragment fragment;

    public ResolutionFailureListener(LocationSearchFragment locationSearchFragment) {
        this.fragment = locationSearchFragment;
    }

    @Override
    public final void onFailure(Exception exc) {
        // let the user resolve the failure, e.g. by turning on location
        if (exc instanceof ResolvableApiException) {
            try {
                ResolvableApiException resolvable = (ResolvableApiException) exc;
                resolvable.startResolutionForResult(fragment.requireActivity(), 3001);
            } catch (IntentSender.SendIntentException unused) {
            }
        }
    }
}
