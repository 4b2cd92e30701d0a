/*
 * Robolectric tests of MainActivity's paid and ad features. launch() seeds one saved place, starts
 * the activity and lets its start-up work run. Each test first calls Device.install() so it starts
 * without singletons left by an earlier test. The tests cover the pro state when no billing store
 * is connected, the purchase error snackbar, the rewarded-ad loading dialog, the rate prompt
 * driven by the "_PREFS_UI" preferences, and a counter in the Firebase database keyed by the
 * signing-certificate hash.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.mirazo.weatheraverager.Device;
import server.StandInServer;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

import app.support.SignatureHelper;
import app.weather.model.Coordinates;
import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

/** Billing with no store, ads that never fill, the rate prompt and the signature report. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    public static MainActivity launch() throws Exception {
        WeatherRepository repository = WeatherRepository.getInstance(RuntimeEnvironment.getApplication(), false);
        // The row is written off the main thread, and only when the table is empty, so tests that
        // launch twice keep a single London row.
        Device.db(() -> {
            if (repository.getAllWeathers().isEmpty()) {
                Weather saved = new Weather();
                saved.setCityName("London");
                saved.setConditions("cloudy");
                saved.setCoordinates(new Coordinates("51.5072", "-0.1276"));
                repository.weatherDao.insert(saved);
            }
            return null;
        });
        // setup() drives the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Gives the work that start-up posts to the looper and to background executors time to
        // settle before the assertions run.
        Device.run(1500);
        return main;
    }

    /** Whether the view tree holds that text (a snackbar's view may still be animating in). */
    private static boolean holds(View view, String text) {
        // contentEquals compares by characters, so styled or spanned text matches a plain String.
        // The walk is depth-first and stops at the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void noStoreMeansNotProAndTheGatesHold() throws Exception {
        Device.install();
        MainActivity main = launch();
        // No store connects under Robolectric, so both flags must stay at their defaults.
        assertFalse(main.proManager.proUpgraded);
        assertFalse(main.proManager.connected);
        // The banner never fills, so nothing shows in its place.
        for (int i = 0; i < main.adContainer.getChildCount(); i++) {
            assertNotEquals(View.VISIBLE, main.adContainer.getChildAt(i).getVisibility());
        }
        // "Already owned" without purchases keeps the state it had.
        main.proManager.onPurchasesUpdated(com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(7).build(), null);
        assertFalse(main.proManager.proUpgraded);
    }

    @Test
    public void buyButtonStartsThePurchaseAndItsFailureShowsTheErrorText() throws Exception {
        Device.install();
        // Online, so no "offline" bar holds the snackbar queue.
        StandInServer server = Device.startServers();
        MainActivity main = launch();
        main.showProPage();
        // The latest dialog is the one showProPage() just opened; its positive button starts the
        // purchase.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls at most 50 times at 100 ms each, so it waits about 5 s at most and stops as soon
        // as the error text shows.
        for (int i = 0; i < 50 && !holds(main.coordinatorLayout, main.getString(R.string.error_purchase_failed_try_again)); i++) Device.run(100);
        assertTrue(holds(main.coordinatorLayout, main.getString(R.string.error_purchase_failed_try_again)));
        assertFalse(main.proManager.proUpgraded);
        server.stop();
    }

    @Test
    public void rewardedVideoRequestClosesItsLoadingDialog() throws Exception {
        Device.install();
        MainActivity main = launch();
        // The loading dialog is shown at once; within 300 ms the ad request has ended, which must
        // dismiss the dialog and clear loadingAds.
        main.showRewardedAd(R.style.AppThemeDark);
        assertTrue(main.loadingDialog.isShowing());
        Device.run(300);
        assertFalse(main.loadingDialog.isShowing());
        assertFalse(main.loadingAds);
        // A user who declined personalized ads: the ad library reads "npa" as the string "1".
        assertEquals("1", app.support.ConsentUtils.createNonPersonalizedBundle(true).getString("npa"));
    }

    @Test
    public void ratePromptShowsOnTheConfiguredLaunchAndNeverStopsIt() throws Exception {
        Device.install();
        // The file name is the package name plus "_PREFS_UI", in mode 0, which is MODE_PRIVATE.
        SharedPreferences ui = RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getPackageName() + "_PREFS_UI", 0);
        // The seeded launch count makes this launch one that shows the prompt.
        ui.edit().putInt("launch", 4).apply();
        MainActivity main = launch();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(main.getString(R.string.no_thx), rate.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // The neutral "no thanks" button must record rated as true.
        rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Device.run(100);
        assertTrue(ui.getBoolean("rated", false));
        // After the reset, the latest dialog can only come from the second launch.
        ShadowDialog.reset();
        // Even at a later launch count no prompt appears, because rated is already true.
        ui.edit().putInt("launch", 9).apply();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signatureCounterIsWrittenOnce() throws Exception {
        Device.install();
        // Reads the certificate that Device.install() set on the package, through the
        // GET_SIGNATURES path.
        android.content.pm.Signature signature = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES).signatures[0];
        String hash = SignatureHelper.signatureHash(signature);
        // Reads the counter before launching, since the database may already hold a value; the
        // first launch must add exactly one and the second must add nothing.
        long before = count(hash);
        launch();
        assertEquals(before + 1, count(hash));
        launch();
        assertEquals(before + 1, count(hash));
    }

    private static long count(String hash) throws InterruptedException {
        Object[] value = new Object[1];
        // One single-value read of the node for this hash. The listener fills value[0] and the
        // callback gets 100 ms to arrive.
        FirebaseDatabase.getInstance().getReference().child("as").child("166").child(hash)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        value[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        Device.run(100);
        // A missing node, a cancelled read or no answer in time all leave null, which counts as 0.
        // A stored number comes back as a Long.
        return value[0] == null ? 0 : (Long) value[0];
    }
}
