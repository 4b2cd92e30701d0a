/*
 * Restarts the ongoing weather notification after the device finishes booting. It reads the
 * "ongoing" switch from the default preferences and the place last shown in the notification from
 * the app's "_PREFS_UI" file. Only when the switch is on and a place id is stored does it call
 * AppUtils.startOngoingNotification with the chosen icon style.
 */
package com.mirazo.weatheraverager.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import com.mirazo.weatheraverager.utils.AppUtils;

public class ClymaBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Null intents or actions return early, so the equals call below can't throw.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean useOngoing = sharedPreferences.getBoolean("ongoing", true);

            final SharedPreferences uiPrefs = context.getSharedPreferences(context.getPackageName() + "_PREFS_UI", Context.MODE_PRIVATE);
            final int currentOngoingId = uiPrefs.getInt("ongoing_loc_id", -1);

            if (useOngoing && currentOngoingId != -1) {
                // ongoing_icon is stored as a string. "0", which is also the default, selects the
                // temperature icon, while for example "1" gives useTempIcon false.
                final int ongoingIcon = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("ongoing_icon", "0"));
                final boolean useTempIcon = ongoingIcon == 0;
                AppUtils.startOngoingNotification(context, currentOngoingId, false, useTempIcon);
            }
        }
    }
}
