/*
 * Robolectric tests of what the app does when it is started from its launcher entry. launch()
 * first checks that the launcher intent for this package resolves to MainActivity. It then builds
 * the activity with that intent, runs two seconds of app work and returns it. With a fresh install
 * and nothing stored, the activity is expected to start IntroActivity. With one Weather row
 * written to the repository first, it stays open and shows its bottom navigation.
 */
package com.mirazo.weatheraverager.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.mirazo.weatheraverager.Device;
import com.mirazo.weatheraverager.R;

import app.weather.model.Coordinates;
import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static MainActivity launch() throws InterruptedException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity the package manager resolves for MAIN/LAUNCHER in this package;
        // get(0) throws if none is declared, and the assert then requires it to be MainActivity.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), launcher);
        // setup() drives the activity through create, start and resume, so its layout exists
        // before the app work runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        Device.run(2000);
        return controller.get();
    }

    @Test
    public void firstLaunchShowsTheIntro() throws Exception {
        Device.install();
        MainActivity main = launch();
        Intent next = null;
        // Polls at most 100 times, 100 ms each, so the intro hand-off may take up to ten seconds
        // of run time; if nothing starts, next stays null and the test fails on the next line.
        for (int i = 0; i < 100 && next == null; i++) {
            Device.run(100);
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        assertNotNull(intro.findViewById(R.id.intro_viewpager));
    }

    @Test
    public void savedLocationOpensTheMainScreen() throws Exception {
        Device.install();
        Weather saved = new Weather();
        saved.setItemIdUi(0);
        saved.setCityName("London");
        saved.setConditions("cloudy");
        saved.setCoordinates(new Coordinates("51.5", "-0.12"));
        WeatherRepository repository = WeatherRepository.getInstance(RuntimeEnvironment.getApplication(), false);
        // The row is stored before launch, so the activity starts with one place whose item id is
        // 0.
        Device.db(() -> { repository.weatherDao.insert(saved); return null; });
        MainActivity main = launch();
        // No started activity and not finishing together show the app stayed on MainActivity
        // instead of going to the intro.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertNotNull(main.findViewById(R.id.bottom_navigation));
    }
}
