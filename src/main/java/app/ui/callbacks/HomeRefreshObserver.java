package app.ui.callbacks;

import androidx.lifecycle.Observer;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import java.util.Objects;

/**
 * Observer that ends the loading state and shows the add-location prompt when it receives true.
 */
public final class HomeRefreshObserver implements Observer {
    public final HomeFragment fragment;

    @Override
    public final void onChanged(Object object) {
        HomeFragment homeFragment = this.fragment;
        // The value must be a non-null Boolean, or unboxing throws.
        Boolean loading = (Boolean)object;
        Objects.requireNonNull(homeFragment);
        if (loading.booleanValue()) {
            homeFragment.forecastViewModel.loading.setValue(false);
            homeFragment.showAddLocation();
        }
    }

    public HomeRefreshObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
