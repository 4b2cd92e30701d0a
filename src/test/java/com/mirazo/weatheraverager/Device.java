/*
 * Test-only helpers that make Robolectric behave like a device with the app installed. install()
 * resets singletons, adds Firebase set-up and a signing certificate; startServers() routes the
 * app's server settings to a local StandInServer. run() moves real and looper time forward
 * together. The search helpers drive a place search from start to result, and db() runs Room calls
 * off the main thread. Call install() before anything that reads the repository, the certificate
 * or Firebase.
 */
package com.mirazo.weatheraverager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.location.Address;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import com.google.firebase.provider.FirebaseInitProvider;

import app.weather.repository.WeatherRepository;
import com.mirazo.weatheraverager.data.db.WeatherDatabase;
import app.weather.api.RetrofitFactory;
import app.weather.model.Coordinates;
import app.weather.model.Weather;
import okhttp3.OkHttpClient;
import server.StandInServer;

/** What the tests' device has: a signed install, the stand-in servers on this machine, time passing. */
public final class Device {
    private Device() {
    }

    /**
     * What Android does for an installed app that Robolectric leaves out: the package gets a signing
     * certificate, and the manifest's content providers (Firebase's initialiser) are created. Frames
     * come only as time passes, so the app's endless sky animations don't hold the looper. Each test
     * starts as a new process would, without the singletons of an earlier test.
     */
    public static void install() {
        // Pausing the choreographer means frames come only as looper time advances.
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new application, so a repository bound to an older one is
        // dropped along with the database singleton and the "weatherdb" file, then rebuilt for
        // this test's application.
        if (WeatherRepository.instance != null && WeatherRepository.instance.context != RuntimeEnvironment.getApplication()) {
            WeatherRepository.instance = null;
            WeatherDatabase.instance = null;
            context.deleteDatabase("weatherdb");
            WeatherRepository.getInstance(context, false);
        }
        // Creates the provider, which starts the default Firebase app as it would at process
        // start.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        // One fixed certificate is set both as the legacy signatures and as SigningInfo's current
        // and past signers, so the GET_SIGNATURES and signing-info paths read the same
        // certificate.
        Signature[] certificates = {new Signature("3082010a0282010100c0ffee")};
        info.signatures = certificates;
        info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(info.signingInfo).setSignatures(certificates);
        shadowOf(info.signingInfo).setPastSigningCertificates(certificates);
    }

    /**
     * Starts the stand-in weather and radar server and points the app's server settings at it (the
     * connectivity probe included), with no connection left from an earlier test.
     */
    public static StandInServer startServers() throws IOException {
        StandInServer server = StandInServer.start();
        System.setProperty("clyma.server.api.weatherservice.example", server.url());
        System.setProperty("clyma.server.api.rainviewer.com", server.url());
        System.setProperty("clyma.server.tilecache.rainviewer.com", server.url());
        System.setProperty("clyma.server.weather-database.example", server.url().replaceAll("^http://|/$", ""));
        ((OkHttpClient) RetrofitFactory.retrofit.callFactory()).connectionPool().evictAll();
        return server;
    }

    /** Lets the main looper and the app's background executors run for about the given time. */
    public static void run(long millis) throws InterruptedException {
        // Works in 50 ms steps: each step sleeps 50 ms of real time so background threads
        // progress, then runs the main-looper tasks due in the next 50 ms. 1500 gives 30 steps,
        // 120 gives 3, and 0 gives none.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Saves a place from the stand-in server as the intro does, and waits until it is stored. */
    public static boolean savePlace(int itemId, String lat, String lon, String city, String country) throws InterruptedException {
        // Counted down only on success. A failure leaves it at 1, so the loop waits its full time
        // and the method returns false.
        CountDownLatch saved = new CountDownLatch(1);
        WeatherRepository.getInstance(RuntimeEnvironment.getApplication(), false).loadWeather(new Coordinates(lat, lon), itemId, city, country,
                new WeatherRepository.WeatherCallback() {
                    @Override
                    public void onSuccess(Weather weather) {
                        saved.countDown();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        // At most 100 rounds of 100 ms, so about 10 s.
        for (int i = 0; i < 100 && saved.getCount() > 0; i++) run(100);
        return saved.getCount() == 0;
    }

    /** A place as the device's geocoder describes it. */
    public static Address address(String city, String country, double lat, double lon) {
        Address address = new Address(Locale.UK);
        address.setLocality(city);
        address.setCountryName(country);
        address.setLatitude(lat);
        address.setLongitude(lon);
        return address;
    }

    /** The place search a screen started, taken off both of Robolectric's lists of started activities. */
    public static ShadowActivity.IntentForResult searchStarted(Activity caller) {
        // Both lists record the same start, so this entry is discarded to keep the plain list in
        // step; the for-result entry carries the request code.
        shadowOf(caller).getNextStartedActivity();
        return shadowOf(caller).getNextStartedActivityForResult();
    }

    /** The screen that answers the place search a screen started, started as Android starts it. */
    public static Activity searchScreen(ShadowActivity.IntentForResult search) throws ClassNotFoundException {
        // Resolves the intent through the manifest, as the system does, then builds that class
        // with the same intent and runs it to resumed.
        ResolveInfo answer = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(search.intent, 0);
        if (answer == null) throw new AssertionError("nothing answers " + search.intent);
        return Robolectric.buildActivity(Class.forName(answer.activityInfo.name).asSubclass(Activity.class), search.intent).setup().get();
    }

    /** Types the name into the search screen, runs the search and returns the list of matches. */
    public static ListView search(Activity screen, String name) throws InterruptedException {
        EditText field = screen.findViewById(android.R.id.edit);
        field.setText(name);
        // The search action makes the screen run its search; 300 ms gives the matches time to
        // reach the list.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(300);
        return screen.findViewById(android.R.id.list);
    }

    /** Hands the search screen's result back to the screen that started the search. */
    public static void answer(Activity caller, ShadowActivity.IntentForResult search, Activity screen) {
        // Passes the result code and intent that the search screen set to the caller's
        // onActivityResult, under the request code of the original start.
        shadowOf(caller).callOnActivityResult(search.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Finds a place by name as a user does: searches it, picks the first match and hands the result back. */
    public static void searchPlace(Activity caller, String name) throws Exception {
        ShadowActivity.IntentForResult search = searchStarted(caller);
        Activity screen = searchScreen(search);
        ListView matches = search(screen, name);
        // Fails with the name searched for, instead of failing later on a click at an empty
        // position.
        if (matches.getCount() == 0) throw new AssertionError("no place matches " + name);
        // Picks position 0, with id 0 and no row view.
        matches.performItemClick(null, 0, 0);
        answer(caller, search, screen);
    }

    /** The saved places, read off the main thread as Room requires. */
    public static List<Weather> saved() throws Exception {
        return db(() -> WeatherRepository.getInstance(RuntimeEnvironment.getApplication(), false).getAllWeathers());
    }

    /** Runs a database call off the main thread, as the app's executors do, and returns its result. */
    public static <T> T db(Callable<T> call) throws Exception {
        // A new single-thread executor for each call. get() blocks until the call ends and
        // rethrows its failure wrapped in an ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get();
        } finally {
            // Shut down in finally so the worker thread ends even when the call fails.
            executor.shutdown();
        }
    }
}
