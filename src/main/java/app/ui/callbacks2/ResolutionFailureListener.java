package app.ui.callbacks2;

import android.content.IntentSender;

import androidx.fragment.app.Fragment;

import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

/**
 * Asks the user to resolve a failed location settings check.
 */
public final class ResolutionFailureListener implements k.e.b.c.m.f_2 {
    public final LocationSearchFragment fragment;

    public ResolutionFailureListener(LocationSearchFragment locationSearchFragment) {
        this.fragment = locationSearchFragment;
    }

    @Override // k.e.b.c.m.f_2
    public final void b(Exception exc) {
        Fragment fragment = this.fragment;
        // let the user resolve the failure, e.g. by turning on location
        if (exc instanceof k.e.b.c.d.l.h_2) {
            try {
                k.e.b.c.d.l.h_2 resolvable = (k.e.b.c.d.l.h_2) exc;
                // The result comes back to the activity under request code 3001.
                resolvable.a(fragment.requireActivity(), 3001);
            } catch (IntentSender.SendIntentException unused) {
            }
        }
    }
}
