package com.mirazo.weatheraverager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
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
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        if (WeatherRepository.instance != null && WeatherRepository.instance.context != RuntimeEnvironment.getApplication()) {
            WeatherRepository.instance = null;
            WeatherDatabase.instance = null;
            context.deleteDatabase("weatherdb");
            WeatherRepository.getInstance(context, false);
        }
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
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
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Saves a place from the stand-in server as the intro does, and waits until it is stored. */
    public static boolean savePlace(int itemId, String lat, String lon, String city, String country) throws InterruptedException {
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
        for (int i = 0; i < 100 && saved.getCount() > 0; i++) run(100);
        return saved.getCount() == 0;
    }

    /** Runs a database call off the main thread, as the app's executors do, and returns its result. */
    public static <T> T db(Callable<T> call) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get();
        } finally {
            executor.shutdown();
        }
    }
}
