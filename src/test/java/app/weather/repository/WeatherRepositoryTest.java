/*
 * Robolectric tests of WeatherRepository and WeatherViewModel against a local StandInServer,
 * started before each test and stopped after it. Answers records each success and each failure (as
 * null), so every test can check that a call answered exactly once. The server's weatherRequests
 * counter shows which calls reached the network. Tests cover adding places, refetching only stale
 * readings, a GPS sync that moves a place, deletion and its widget broadcast, and failures from
 * the server, from sign-in, from a malformed body and from cancelled key reads.
 */
package app.weather.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mirazo.weatheraverager.Device;
import com.mirazo.weatheraverager.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.viewmodel.WeatherViewModel;
import app.weather.model.Coordinates;
import app.weather.model.Weather;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherRepositoryTest {
    private static final Coordinates LONDON = new Coordinates("51.5072", "-0.1276");
    private static final Coordinates PACIFIC = new Coordinates("0.5", "150");

    private StandInServer server;
    private Application app;
    private WeatherRepository repository;

    /** What a caller hears back: each reading, or null for a failure. */
    static class Answers implements WeatherRepository.WeatherCallback {
        /**
         * A CopyOnWriteArrayList, because callbacks can arrive on background threads while the
         * test thread reads the list.
         */
        final List<Weather> got = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess(Weather weather) {
            got.add(weather);
        }

        @Override
        public void onFailure() {
            got.add(null);
        }
    }

    @Before
    public void setUp() throws Exception {
        // install() comes first so a repository left from an earlier test's application is dropped
        // before getInstance() runs. startServers() then points the server settings at this test's
        // server.
        Device.install();
        server = Device.startServers();
        app = RuntimeEnvironment.getApplication();
        repository = WeatherRepository.getInstance(app, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Answers add(Coordinates place, int id, String city, String country) throws Exception {
        Answers answers = new Answers();
        repository.loadWeather(place, id, city, country, answers);
        // 1500 ms is enough for one fetch and save. The assertion rejects both a call that never
        // answered and one that answered twice.
        Device.run(1500);
        assertEquals(1, answers.got.size());
        return answers;
    }

    @Test
    public void twoAddedPlacesAreServedByTheViewModel() throws Exception {
        WeatherViewModel model = new WeatherViewModel(app);
        List<Weather>[] live = new List[1];
        // observeForever needs no lifecycle owner; live[0] always holds the latest list the view
        // model posted.
        model.locations.observeForever(list -> live[0] = list);
        model.addWeather(LONDON, 0, "London", "United Kingdom", null);
        // The city is empty, and the saved row is expected to be named by the country,
        // "Micronesia".
        model.addWeather(PACIFIC, 1, "", "Micronesia", null);
        Device.run(1500);

        assertEquals(2, live[0].size());
        assertEquals("London", live[0].get(0).getCityName());
        assertEquals("Micronesia", live[0].get(1).getCityName());
        assertEquals("0.5", live[0].get(1).getCoordinates().latitude);
        // The server's answer for this place carries two weather alerts, and they must survive the
        // save.
        assertEquals(2, live[0].get(1).getWeatherAlerts().size());
        model.selectLocation(1);
        Device.run(100);
        assertEquals(1, model.getSelectedLocation().getItemIdUi());
    }

    @Test
    public void onlyAStaleReadingIsRefetchedAndBothCallsAnswer() throws Exception {
        // Loads the app's remote-config defaults before the reloads run.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        add(LONDON, 0, "London", "United Kingdom");
        Weather stale = add(PACIFIC, 1, "Kolonia", "Micronesia").got.get(0);
        // One hour ago, in seconds, because stored timestamps are in seconds.
        long hourAgo = System.currentTimeMillis() / 1000 - 3600;
        stale.setTimestampOfLastUpdate(hourAgo);
        // The Pacific row is written back with the old timestamp, so only it is stale; London was
        // just fetched.
        Device.db(() -> { repository.weatherDao.insert(stale); return null; });
        int requests = server.weatherRequests;

        Answers fresh = new Answers();
        Answers refetched = new Answers();
        repository.reloadWeather(0, LONDON, "London", "United Kingdom", fresh);
        repository.reloadWeather(1, PACIFIC, "Kolonia", "Micronesia", refetched);
        Device.run(2000);

        // Exactly one more request: London is served from the database and only the Pacific place
        // is refetched, yet both callers must hear one answer.
        assertEquals(requests + 1, server.weatherRequests);
        assertEquals(1, fresh.got.size());
        assertEquals("London", fresh.got.get(0).getCityName());
        assertEquals(1, refetched.got.size());
        // A timestamp newer than an hour ago shows that the refetched reading replaced the stored
        // one.
        assertTrue(Device.db(() -> repository.weatherDao.getTimestamps(1)).get(0) > hourAgo);
    }

    @Test
    public void aGpsSyncWithAnotherCityRefetches() throws Exception {
        add(LONDON, 0, "London", "United Kingdom");
        int requests = server.weatherRequests;
        Coordinates moved = new Coordinates("48.8566", "2.3522");

        Answers answers = new Answers();
        // The same id with new coordinates must not be served from the database: one request is
        // made, and row 0 becomes Paris.
        repository.syncWeather(moved, 0, "Paris", "France", answers);
        Device.run(1500);

        assertEquals(requests + 1, server.weatherRequests);
        assertEquals(1, answers.got.size());
        Weather stored = Device.db(() -> repository.getWeather(0));
        assertEquals("Paris", stored.getCityName());
        assertEquals("48.8566", stored.getCoordinates().latitude);
    }

    @Test
    public void deleteRemovesThePlaceAndTellsTheWidgets() throws Exception {
        add(LONDON, 0, "London", "United Kingdom");

        repository.deleteLocation(0);
        Device.run(300);

        assertNull(Device.db(() -> repository.getWeather(0)));
        Intent removed = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.mirazo.weatheraverager.ACTION_WIDGET_REMOVE".equals(i.getAction())).findFirst().get();
        // The default of -1 makes a missing extra fail the test instead of passing.
        assertEquals(0, removed.getIntExtra("extra-item-id", -1));
    }

    @Test
    public void aServerErrorReachesOnFailureOnce() throws Exception {
        Answers answers = new Answers();
        // Null coordinates make the server answer with an error. The caller must hear one failure,
        // and nothing is stored.
        repository.loadWeather(new Coordinates(null, null), 0, "Nowhere", "", answers);
        Device.run(1500);

        assertEquals(1, answers.got.size());
        assertNull(answers.got.get(0));
        assertTrue(Device.db(() -> repository.getAllWeathers()).isEmpty());
    }

    @Test
    public void aCallerWhoseSuccessThrowsHearsNoFailure() throws Exception {
        Answers answers = new Answers() {
            @Override
            public void onSuccess(Weather weather) {
                super.onSuccess(weather);
                // Thrown after recording, so a second entry would mean the repository turned the
                // caller's own exception into an onFailure().
                throw new NullPointerException();
            }
        };
        repository.loadWeather(LONDON, 0, "London", "United Kingdom", answers);
        Device.run(1500);

        assertEquals(1, answers.got.size());
        assertNotNull(answers.got.get(0));
    }

    @Test
    public void aFailedSignInFailsTheFetchAndIsTriedAgain() throws Exception {
        FirebaseAuth signedIn = repository.auth;
        // Cleared first, so that this fetch really starts a sign-in.
        WeatherRepository.signingIn = false;
        // Swaps in a FirebaseAuth whose anonymous sign-in fails at once.
        repository.auth = new FirebaseAuth() {
            @Override
            public synchronized Task<AuthResult> signInAnonymously() {
                return Tasks.forException(new IOException("offline"));
            }
        };
        try {
            Answers answers = new Answers();
            repository.fetchWeather(LONDON, new SaveWeatherCallback(repository, 0, "London", "", answers));
            Device.run(100);

            assertEquals(1, answers.got.size());
            assertNull(answers.got.get(0));
            // The flag is back to false after the failure, so a later fetch starts a new sign-in.
            assertFalse(WeatherRepository.signingIn);
        } finally {
            // Restored in finally so the shared repository keeps its working auth even if an
            // assertion fails.
            repository.auth = signedIn;
        }
    }

    @Test
    public void aBodyThatIsNoReadingFails() throws Exception {
        // Port 0 lets the system pick a free port on loopback.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            // The body parses as JSON but holds a string where a value is expected, so it is not a
            // reading.
            byte[] body = "{\"sunrise\": \"soon\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        // Overrides the weather server setting for this test only; the next setUp() points it back
        // at a new StandInServer.
        System.setProperty("clyma.server.api.weatherservice.example", "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
        try {
            Answers answers = new Answers();
            repository.loadWeather(LONDON, 0, "London", "United Kingdom", answers);
            Device.run(1500);
            assertEquals(1, answers.got.size());
            assertNull(answers.got.get(0));
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            broken.stop(0);
        }
    }

    @Test
    public void aFailedKeyReadFailsTheFetchOnce() throws Exception {
        Answers answers = new Answers();
        ApiKeyCollector collector = new ApiKeyCollector(repository, new java.util.HashMap(), LONDON,
                new SaveWeatherCallback(repository, 0, "London", "", answers));
        // Both key listeners report a cancelled read to the same collector, yet the caller must
        // hear only one failure.
        new DarkSkyListener(repository, collector).onCancelled(null);
        new WbListener(repository, collector).onCancelled(null);

        assertEquals(1, answers.got.size());
        assertNull(answers.got.get(0));
    }
}
