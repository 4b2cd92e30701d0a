/*
 * Watches the pending location id and, when more than one location exists and the id is not -1,
 * vibrates and asks whether to remove that city. Yes hands the id to HomeLocationRemoveListener,
 * and No closes the dialog without acting.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;
import android.app.AlertDialog;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;
import com.mirazo.weatheraverager.utils.AppUtils;

import java.util.Locale;

import app.weather.model.Weather;

public final class RemoveCityObserver implements Observer {
    public final HomeFragment fragment;

    public RemoveCityObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer locationId = (Integer) obj;
        // With only one location, or with the -1 sentinel, nothing happens.
        if (fragment.locations.size() > 1 && locationId.intValue() != -1) {
            AppUtils.vibrateTick(fragment.getContext());
            Weather locationById = fragment.getLocationById(locationId);
            // An unknown id still shows the dialog, with an empty city name formatted into the
            // message.
            String cityName = locationById != null ? locationById.getCityName() : "";
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
            builder.setMessage(String.format(Locale.getDefault(), fragment.getString(R.string.remove_city), cityName));
            builder.setPositiveButton(R.string.yes, new HomeLocationRemoveListener(fragment, locationId));
            builder.setNegativeButton(R.string.no, NoOpDialogListener.INSTANCE);
            builder.create().show();
            // Reset the selection so the dialog is not shown again
            fragment.forecastViewModel.pendingLocationId.setValue(-1);
        }
    }
}
