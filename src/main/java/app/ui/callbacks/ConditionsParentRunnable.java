package app.ui.callbacks;

import android.view.ViewGroup;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

/**
 * Runs k.e.b.d.a.i1 on the parent of the conditions text view.
 */
public final class ConditionsParentRunnable implements Runnable {
    public final HomeFragment fragment;

    public ConditionsParentRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        k.e.b.d.a.i1((ViewGroup) this.fragment.conditionsText.getParent());
    }
}
