/*
 * Change handler for the ongoing notification switch that picks one of four paths from the switch
 * value and the location list held by the view model. Turning the switch off stops the
 * notification service and is the only path that lets the framework store the value. Turning it on
 * with exactly one location starts the notification for that location directly. With several
 * locations it opens a picker, and the picker's item and cancel listeners finish the work.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.service.ClymaNotificationService;
import com.mirazo.weatheraverager.ui.fragments.SettingsFragment;
import com.mirazo.weatheraverager.utils.AppUtils;


import java.util.ArrayList;
import java.util.HashMap;

import app.weather.model.Weather;

/**
 * Handles the ongoing-icon switch; returning false keeps the framework from storing the value, so
 * the code sets the switch state itself.
 */
public final class OngoingSwitchChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;

    public OngoingSwitchChangeListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // With no activity or no location data yet, the icon option stays disabled and the toggle
        // is refused.
        if (fragment.getActivity() == null || fragment.locationViewModel.locations.getValue() == null) {
            fragment.findPreference("ongoing_icon").setEnabled(false);
        } else if (!((Boolean) obj).booleanValue()) {
            // This is the one branch that returns true, which lets the framework save the off
            // state itself.
            fragment.requireActivity().stopService(new Intent(fragment.getActivity(), ClymaNotificationService.class));
            fragment.findPreference("ongoing_icon").setEnabled(false);
            return true;
        } else if (fragment.locationViewModel.locations.getValue().isEmpty()) {
            // No location to follow: refused as with no location data.
            fragment.findPreference("ongoing_icon").setEnabled(false);
        } else if (fragment.locationViewModel.locations.getValue().size() <= 1) {
            // Because the empty case was handled just before, size() <= 1 means exactly one entry
            // here, so get(0) is that location.
            Weather weather = (Weather) fragment.locationViewModel.locations.getValue().get(0);
            // A stored list value of "0" selects the first mode, which is passed as the last flag.
            boolean z = Integer.parseInt(((ListPreference) fragment.findPreference("ongoing_icon")).getValue()) == 0;
            Context applicationContext = fragment.getActivity().getApplicationContext();
            // The location is identified by its UI item id, not by its list position, and the
            // third argument is always true on this path.
            AppUtils.startOngoingNotification(applicationContext, weather.getItemIdUi(), true, z);
            preference.setSummary(weather.getCityName());
            ((SwitchPreferenceCompat) preference).setChecked(true);
            fragment.findPreference("ongoing_icon").setEnabled(true);
            // Background location permission is requested only on this single-location path, after
            // the notification has started.
            fragment.requestBackgroundLocationPermission();
        } else {
            // Several locations: let the user pick which one the notification follows
            HashMap hashMap = new HashMap();
            ArrayList arrayList = new ArrayList();
            // Each row index maps to the item id of the city shown in that row, so the picked
            // position can be turned back into an id. Rows Paris and Rome give 0 mapped to Paris's
            // id and 1 mapped to Rome's id.
            for (int i2 = 0; i2 < fragment.locationViewModel.locations.getValue().size(); i2++) {
                Weather weather2 = (Weather) fragment.locationViewModel.locations.getValue().get(i2);
                arrayList.add(weather2.getCityName());
                hashMap.put(Integer.valueOf(i2), weather2.getItemIdUi());
            }
            AlertDialog.Builder aVar = new AlertDialog.Builder(fragment.getActivity());
            aVar.setTitle(R.string.widget_configure_pick_a_location);
            OngoingLocationDialogListener ongoingLocationDialogListener = new OngoingLocationDialogListener(fragment, hashMap, preference, arrayList);
            // The names become the dialog rows in list order, which matches the map keys.
            aVar.setItems((CharSequence[]) arrayList.toArray(new String[0]), ongoingLocationDialogListener);
            aVar.setCancelable(true);
            // Cancelling with Back or an outside touch runs OngoingLocationCancelListener, while
            // the Cancel button uses CancelDialogListener.INSTANCE instead.
            aVar.setOnCancelListener(new OngoingLocationCancelListener(fragment, preference));
            aVar.setPositiveButton(R.string.cancel, CancelDialogListener.INSTANCE);
            aVar.create().show();
            // The option stays disabled until a city is picked or the dialog is cancelled.
            fragment.findPreference("ongoing_icon").setEnabled(false);
        }
        // Every path except switching off ends here, so the framework never stores the on value
        // itself. The switch shows only what setChecked has set.
        return false;
    }
}
