/*
 * Checks the settings tab and the screens and side effects its rows lead to: unit and theme
 * changes, auto-refresh work in WorkManager, the ongoing notification service, feedback, about,
 * contributors, privacy and alerts. Most tests go through settings(), which installs the device
 * setup and starts the servers, keeping them in server for the After method to stop. It then
 * launches MainActivity through BillingTest.launch and taps the settings tab. Preference changes
 * are made with callChangeListener, whose boolean tells whether the fragment accepted the change,
 * and dialogs are read as the latest one Robolectric recorded. Pro-only choices are expected to
 * end in the buy dialog and leave the stored values as they were.
 */
package com.mirazo.weatheraverager.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import com.mirazo.weatheraverager.Device;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.AboutActivity;
import com.mirazo.weatheraverager.ui.activities.AlertsActivity;
import com.mirazo.weatheraverager.ui.activities.ContributorsActivity;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.ui.activities.PrivacyActivity;

import app.billing.BillingTest;
import app.weather.repository.WeatherRepository;
import server.StandInServer;

/** Settings and the screens it opens, as the bottom navigation and the preference rows open them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private MainActivity main;

    /**
     * Returns whatever fragment MainActivity reports as current after the tab tap. The cast fails
     * the test if the tab did not open Settings.
     */
    private SettingsFragment settings() throws Exception {
        Device.install();
        server = Device.startServers();
        main = BillingTest.launch();
        Device.run(1500);
        main.findViewById(R.id.nav_settings).performClick();
        Device.run(500);
        return (SettingsFragment) main.getCurrentFragment();
    }

    private static AlertDialog dialog() {
        // Each dialog shown becomes the latest, so right after a click this is the dialog that
        // click opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void unitChangeShowsOnHomeInTheNewUnit() throws Exception {
        SettingsFragment settings = settings();
        ListPreference temp = settings.findPreference(settings.getString(R.string.units_key_temp));
        // A user's pick runs the change listener and stores the value only if the listener agrees.
        // Doing both steps here takes that same path.
        if (temp.callChangeListener("11")) temp.setValue("11");
        // Back returns to Home, which must then show the apparent temperature ending in °F. The
        // message argument prints the actual text if that check fails.
        main.onBackPressed();
        Device.run(1500);
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        assertTrue(home.apparentTemp.getText().toString(), home.apparentTemp.getText().toString().endsWith("°F"));
    }

    @Test
    public void themePickerWithoutProOffersThePurchaseAndKeepsTheTheme() throws Exception {
        SettingsFragment settings = settings();
        settings.findPreference("theme").performClick();
        AlertDialog picker = dialog();
        // The third entry in the picker list, index 2, is chosen and confirmed.
        shadowOf(picker.getListView()).performItemClick(2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.run(300);
        AlertDialog proOnly = dialog();
        assertEquals(main.getString(R.string.more), proOnly.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        proOnly.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.run(300);
        assertEquals(main.getString(R.string.label_buy), dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Reading with DefaultTheme as the fallback means the test passes whether nothing was
        // stored or the default was stored. Any other stored theme fails it.
        assertEquals(R.style.DefaultTheme, main.uiPrefs.getInt("theme", R.style.DefaultTheme));
    }

    private static long scheduled(String tag) throws Exception {
        // get() blocks until WorkManager answers. Only ENQUEUED infos are counted, so cancelled or
        // finished work with that tag is left out.
        return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(tag).get().stream()
                .filter(w -> w.getState() == WorkInfo.State.ENQUEUED).count();
    }

    @Test
    public void autoRefreshOffCancelsTheWorkAndOnSchedulesIt() throws Exception {
        SettingsFragment settings = settings();
        SwitchPreferenceCompat auto = settings.findPreference("auto_refresh");
        auto.callChangeListener(false);
        Device.run(300);
        assertEquals(0, scheduled("auto"));
        auto.callChangeListener(true);
        Device.run(300);
        assertTrue(scheduled("auto") > 0);
        // Nothing saved: the interval shown is the one the work repeats at.
        ListPreference interval = settings.findPreference("auto_refresh_interval");
        // The summary must be the entry of the current value, the same label the list shows.
        assertEquals(interval.getEntry(), interval.getSummary());
        WorkManagerImpl work = WorkManagerImpl.getInstance(app);
        // Each periodic WorkSpec tagged auto is read from WorkManager's own database, and its
        // interval is turned from milliseconds into minutes. Device.db runs the lookup, as it does
        // for the other database reads here.
        List<Long> repeats = Device.db(() -> work.getWorkInfosByTag("auto").get().stream()
                .map(info -> work.getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString()))
                .filter(WorkSpec::isPeriodic).map(spec -> TimeUnit.MILLISECONDS.toMinutes(spec.intervalDuration)).collect(Collectors.toList()));
        // The list must hold exactly one periodic interval, equal in minutes to the stored value.
        // A second periodic request under the tag would make the list two long and fail this
        // check.
        assertEquals(List.of(Long.parseLong(interval.getValue())), repeats);
        // The interval is for pro users: without pro the purchase is offered and nothing changes.
        assertFalse(settings.findPreference("auto_refresh_interval").callChangeListener("30"));
        assertEquals(main.getString(R.string.label_buy), dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void notificationSwitchStartsAndStopsTheOngoingNotification() throws Exception {
        SettingsFragment settings = settings();
        SwitchPreferenceCompat ongoing = settings.findPreference("ongoing");
        ongoing.callChangeListener(true);
        Device.run(1000);
        // Turning the switch on is checked by the work tagged auto_refresh_starter being enqueued.
        assertTrue(scheduled("auto_refresh_starter") > 0);
        ongoing.callChangeListener(false);
        Device.run(300);
        Intent stopped = shadowOf(app).getNextStoppedService();
        // Other services may have stopped first, so the queue is drained until the notification
        // service's stop turns up. If the queue runs out first, stopped is null and the assert
        // fails.
        while (stopped != null && !stopped.getComponent().getClassName().endsWith("ClymaNotificationService")) {
            stopped = shadowOf(app).getNextStoppedService();
        }
        assertNotNull(stopped);
        // With every place removed on the home screen there is none to follow: the switch is refused.
        main.onBackPressed();
        // Home's refresh on its return ends before the place goes, so it can't store it again.
        Device.run(1000);
        // The first saved place is removed straight through the repository, once Home's refresh
        // has had time to end.
        WeatherRepository.getInstance(app, false).deleteLocation(Device.saved().get(0).getItemIdUi());
        Device.run(1000);
        main.findViewById(R.id.nav_settings).performClick();
        Device.run(500);
        settings = (SettingsFragment) main.getCurrentFragment();
        // The new settings fragment's view model must see an empty place list before the switch is
        // tried.
        assertTrue(settings.locationViewModel.locations.getValue().isEmpty());
        assertFalse(settings.findPreference("ongoing").callChangeListener(true));
    }

    @Test
    public void feedbackSendsTheLogAttached() throws Exception {
        SettingsFragment settings = settings();
        settings.findPreference("feedback").performClick();
        // Feedback opens a chooser that wraps the SENDTO intent. The attachment is a content Uri
        // whose authority is the package name plus .fileprovider.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        Uri log = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", log.getAuthority());
    }

    @Test
    public void aboutShowsTheVersionAndClearsTheLog() throws Exception {
        SettingsFragment settings = settings();
        settings.findPreference("about").performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(about.versionText.getText().toString().contains("2.0.17"));
        // A line is written into the widget log so there is something to clear. The neutral button
        // of the log dialog is the clear action.
        java.nio.file.Files.write(new java.io.File(about.getFilesDir(), "widget_nw_log.log").toPath(), "refreshed\n".getBytes());
        about.showLogs(null);
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Device.run(200);
        java.io.File log = new java.io.File(about.getFilesDir(), "widget_nw_log.log");
        // Either deleting the file or emptying it counts as cleared.
        assertTrue(!log.exists() || log.length() == 0);
    }

    @Test
    public void contributorsListsTwoPeopleFromTheDatabase() throws Exception {
        Device.install();
        // One developer and one translator are written to the contributors node before the screen
        // starts, each under its own key with a name and username.
        FirebaseDatabase.getInstance().getReference().child("contributors").setValue(Map.of(
                "developers", Map.of("a", Map.of("name", "Ada", "username", "ada")),
                "translators", Map.of("b", Map.of("name", "Bo", "username", "bo"))));
        Bundle state = null;
        // The list shows, and shows again when a turn of the device re-creates the screen from its saved state.
        for (int turned = 0; turned < 2; turned++) {
            ActivityController<ContributorsActivity> screen = Robolectric.buildActivity(ContributorsActivity.class);
            // The first pass starts the screen fresh, and the second restores it from the Bundle
            // the first pass saved.
            ContributorsActivity contributors = (state == null ? screen.setup() : screen.setup(state)).get();
            Device.run(500);
            ContributorsActivity.ContributorsPreferenceFragment list = (ContributorsActivity.ContributorsPreferenceFragment)
                    contributors.getSupportFragmentManager().findFragmentById(R.id.frame_contributors);
            // The screen's first group must hold the developer and the second group the
            // translator, each as its first entry.
            assertEquals("Ada", ((androidx.preference.PreferenceGroup) list.getPreferenceScreen().getPreference(0)).getPreference(0).getTitle());
            assertEquals("Bo", ((androidx.preference.PreferenceGroup) list.getPreferenceScreen().getPreference(1)).getPreference(0).getTitle());
            // The assignment inside the call hands the next pass the Bundle that saveInstanceState
            // fills.
            screen.pause().stop().saveInstanceState(state = new Bundle()).destroy();
        }
    }

    @Test
    public void privacySwitchIsStored() throws Exception {
        SettingsFragment settings = settings();
        settings.findPreference("privacy").performClick();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Device.run(300);
        SwitchPreferenceCompat crash = privacy.privacyFragment.findPreference("crashlytics");
        // As with the unit row, the value is stored only if the listener allows it. The read falls
        // back to true, so only a stored false passes.
        if (crash.callChangeListener(false)) crash.setChecked(false);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("crashlytics", true));
    }

    @Test
    public void alertsListsAPlacesTwoAlerts() throws Exception {
        Device.install();
        server = Device.startServers();
        WeatherRepository repository = WeatherRepository.getInstance(app, false);
        app.weather.model.Weather hot = new app.weather.model.Weather();
        hot.setCityName("Hot");
        // A place at 0.5, 150 is inserted directly into the database, and the alerts screen is
        // then expected to list two alerts for it.
        hot.setCoordinates(new app.weather.model.Coordinates("0.5", "150"));
        Device.db(() -> { repository.weatherDao.insert(hot); return null; });
        main = BillingTest.launch();
        Device.run(2000);
        // This is the id the database gave the first saved place, which the alerts screen receives
        // as extra-item-id.
        int id = Device.saved().get(0).getItemIdUi();
        AlertsActivity alerts = Robolectric.buildActivity(AlertsActivity.class,
                new Intent(app, AlertsActivity.class).putExtra("extra-item-id", id)).setup().get();
        Device.run(500);
        RecyclerView list = alerts.alertsRecycler;
        // The list is measured and laid out by hand at 1000 by 3000 px so that both rows are bound
        // and the second row has a view holder to find.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(list.findViewHolderForAdapterPosition(1));
    }
}
