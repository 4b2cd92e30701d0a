package app.ui.callbacks2;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertController;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.service.ClymaNotificationService;
import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;

import h.b.c.j_2;

import java.util.ArrayList;
import java.util.HashMap;

import app.weather.model.Weather;

/**
 * Handles the ongoing-icon switch; returning false keeps the framework from storing the value, so
 * the code sets the switch state itself.
 */
public final class OngoingIconChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;

    public OngoingIconChangeListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        SettingsFragment settingsFragment = this.fragment;
        // With no activity or no location data yet, the icon option stays disabled and the toggle
        // is refused.
        if (settingsFragment.getActivity() == null || settingsFragment.locationViewModel.locationData.d() == null) {
            settingsFragment.c("ongoing_icon").W(false);
        } else if (!((Boolean) obj).booleanValue()) {
            settingsFragment.requireActivity().stopService(new Intent(settingsFragment.getActivity(), ClymaNotificationService.class));
            settingsFragment.c("ongoing_icon").W(false);
            return true;
        } else if (settingsFragment.locationViewModel.locationData.d().size() <= 1) {
            Weather weather = (Weather) settingsFragment.locationViewModel.locationData.d().get(0);
            // A stored list value of "0" selects the first mode, which is passed as the last flag.
            boolean z = Integer.parseInt(((ListPreference) settingsFragment.c("ongoing_icon")).a0) == 0;
            Context applicationContext = settingsFragment.getActivity().getApplicationContext();
            app.support.WidgetRefreshTask.startOngoing(applicationContext, weather.getItemIdUi(), true, z);
            preference.d0(weather.getCityName());
            ((SwitchPreferenceCompat) preference).j0(true);
            settingsFragment.c("ongoing_icon").W(true);
            settingsFragment.requestBackgroundLocationPermission();
        } else {
            // Several locations: let the user pick which one the notification follows
            HashMap hashMap = new HashMap();
            ArrayList arrayList = new ArrayList();
            for (int i2 = 0; i2 < settingsFragment.locationViewModel.locationData.d().size(); i2++) {
                Weather weather2 = (Weather) settingsFragment.locationViewModel.locationData.d().get(i2);
                arrayList.add(weather2.getCityName());
                hashMap.put(Integer.valueOf(i2), weather2.getItemIdUi());
            }
            j_2.a aVar = new j_2.a(settingsFragment.getActivity());
            aVar.i(R.string.widget_configure_pick_a_location);
            OngoingLocationDialogListener ongoingLocationDialogListener = new OngoingLocationDialogListener(settingsFragment, hashMap, preference, arrayList);
            AlertController.b bVar = aVar.a;
            bVar.q = (CharSequence[]) arrayList.toArray(new String[0]);
            bVar.s = ongoingLocationDialogListener;
            bVar.m = true;
            bVar.n = new PreferenceCancelListener(settingsFragment, preference);
            aVar.f(R.string.cancel, CancelDialogListener.INSTANCE);
            aVar.a().show();
            // The option stays disabled until a city is picked or the dialog is cancelled.
            settingsFragment.c("ongoing_icon").W(false);
        }
        return false;
    }
}
