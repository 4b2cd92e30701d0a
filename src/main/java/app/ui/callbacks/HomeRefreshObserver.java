/*
 * Watches a boolean and, when it turns true, clears the view model's loading flag and shows the
 * add-location view on the home fragment.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import java.util.Objects;

public final class HomeRefreshObserver implements Observer {
    public final HomeFragment fragment;

    @Override
    public final void onChanged(Object object) {
        // Values must be non-null Booleans; false does nothing.
        Boolean loading = (Boolean)object;
        Objects.requireNonNull(fragment);
        if (loading.booleanValue()) {
            fragment.forecastViewModel.loading.setValue(false);
            fragment.showAddLocation();
        }
    }

    public HomeRefreshObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
