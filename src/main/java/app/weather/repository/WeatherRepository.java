/*
 * Provides one shared instance that wraps a Room database, a Retrofit weather API, and the
 * Firebase database and auth. Loading, reloading, syncing and deleting are handed as tasks to
 * AppExecutors, and those calls return before the work runs. fetchWeather first signs in
 * anonymously when there is no user, then reads the latest API key of each of three services from
 * Firebase. It feeds all three into one ApiKeyCollector. Widgets learn about removals and reloads
 * through explicit broadcasts.
 */
package app.weather.repository;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;

import app.weather.api.RetrofitFactory;
import app.weather.api.WeatherApi;
import app.support.AppExecutors;
import app.support.WeatherResources;
import app.weather.dao.WeatherDao;
import app.weather.model.Coordinates;
import app.weather.model.Weather;
import app.weather.model.WeatherAlert;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.mirazo.weatheraverager.data.db.WeatherDatabase;
import com.mirazo.weatheraverager.utils.AppUtils;
import com.mirazo.weatheraverager.widget.ClymaWidget;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WeatherRepository {

    /**
     * Written under the class lock in getInstance. It is volatile so that a thread seeing it
     * non-null also sees the fields the constructor set.
     */
    public static volatile WeatherRepository instance;

    // Set once the anonymous sign-in has been started, so it only starts once; a failed one clears it
    public static boolean signingIn;

    /**
     * This is the context of whichever caller created the instance; contexts passed to later
     * getInstance calls are ignored.
     */
    public Context context;

    /**
     * Cached by getWeathersLiveData so that every observer shares one LiveData.
     */
    public LiveData<List<Weather>> weatherLiveData;

    public Intent stopLoadingIntent;

    public Intent removeWidgetIntent;

    public WeatherDao weatherDao;

    public WeatherApi weatherApi;

    /**
     * getInstance posts -1 here when isFirst is true. postValue delivers on the main thread, so
     * observers see it after the call returns, not during it.
     */
    public MutableLiveData<Integer> refreshTrigger;

    /**
     * -1 means no item is selected; getInstance resets it to -1 when isFirst is true.
     */
    public int selectedItemId = -1;

    public DatabaseReference remoteDatabase;

    public FirebaseAuth auth;

    /**
     * All dependencies are built at once, including the Firebase reference and auth, so
     * construction needs Firebase to be initialised.
     */
    public WeatherRepository(Context context) {
        this.context = context;
        this.weatherApi = RetrofitFactory.create(WeatherApi.class);

        // The Room database is a process-wide singleton held on WeatherDatabase, so a second
        // repository reuses it instead of opening another.
        if (WeatherDatabase.instance == null) {
            // Every step from version 1 to 9 is registered, so an installed database at any of
            // those versions upgrades in sequence. Room throws on open if a version has no path.
            WeatherDatabase.instance =
                    Room
                            .databaseBuilder(context, WeatherDatabase.class, "weatherdb")
                            .addMigrations(
                                    WeatherDatabase.MIGRATION_1_2,
                                    WeatherDatabase.MIGRATION_2_3,
                                    WeatherDatabase.MIGRATION_3_4,
                                    WeatherDatabase.MIGRATION_4_5,
                                    WeatherDatabase.MIGRATION_5_6,
                                    WeatherDatabase.MIGRATION_6_7,
                                    WeatherDatabase.MIGRATION_7_8,
                                    WeatherDatabase.MIGRATION_8_9
                            )
                            .build();
        }

        weatherDao = WeatherDatabase.instance.getWeatherDao();
        refreshTrigger = new MutableLiveData<>();

        stopLoadingIntent = new Intent(context, ClymaWidget.class);
        stopLoadingIntent.setAction("com.mirazo.weatheraverager.STOP_LOADING");
        stopLoadingIntent.putExtra("source", "WeatherRepository");

        // The same intent object is reused by deleteLocation on every call.
        removeWidgetIntent = new Intent(context, ClymaWidget.class);
        removeWidgetIntent.setAction("com.mirazo.weatheraverager.ACTION_WIDGET_REMOVE");

        remoteDatabase = FirebaseDatabase.getInstance().getReference();
        auth = FirebaseAuth.getInstance();
    }

    /**
     * Double-checked locking: the unlocked first check skips the lock once the instance exists.
     * The second check stops two threads that both saw null from building two instances.
     */
    public static WeatherRepository getInstance(Context context, boolean isFirst) {
        if (instance == null) {
            synchronized (WeatherRepository.class) {
                if (instance == null) {
                    instance = new WeatherRepository(context);
                }
            }
        }
        // This runs on every call with isFirst true, not only the one that created the instance,
        // so each such call clears the selection again.
        if(isFirst){
            instance.selectedItemId = -1;
            instance.refreshTrigger.postValue(-1);
        }
        return instance;
    }

    public void loadWeather(
            Coordinates coordinates,
            int itemIdUi,
            String cityName,
            String countryName,
            WeatherCallback weatherCallback){

        // Returns at once; the callback is handed only to FetchWeatherTask, which runs on the
        // worker executor.
        AppExecutors.getInstance().workerExecutor.execute(new FetchWeatherTask(this, coordinates, itemIdUi, cityName, countryName, weatherCallback));
    }

    /** Reads the API keys of the weather services from the remote database, signing in anonymously first if needed. */
    public final void fetchWeather(Coordinates coordinates, RefreshCallback listener) {
        // Signs in only when there is no user and no sign-in has been started. In every other
        // case, including while an earlier sign-in is still pending, the else branch reads the
        // keys right away.
        if(auth.getCurrentUser() == null && !signingIn){
            signingIn = true;

            auth.signInAnonymously().addOnSuccessListener(authResult -> {
                // One map and one collector are shared by all three reads, whose answers can
                // arrive in any order; combining them is left to ApiKeyCollector.
                HashMap apiKeys = new HashMap<>();

                // Each service keeps its keys under its own "keys" node, and the listeners take a
                // child's key name as the apiKey.
                Query darkSky = remoteDatabase.child("darksky").child("keys");
                Query openWeather = remoteDatabase.child("owm").child("keys");
                Query weatherBit = remoteDatabase.child("wb").child("keys");

                ApiKeyCollector keyLoader = new ApiKeyCollector(this, apiKeys, coordinates, listener);

                // Reads the same way as DarkSkyListener but calls keyLoader directly, so it needs
                // no cast.
                ValueEventListener darkSkyListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Iterable children = dataSnapshot.getChildren();

                        Iterator iterator = children.iterator();

                        String apiKey = "";

                        // Only the last child counts
                        while (iterator.hasNext()) {
                            DataSnapshot child = (DataSnapshot) iterator.next();
                            apiKey = child.getKey();
                        }
                        keyLoader.onApiKeyReceived("api_darksky", apiKey);
                    }

                    // A read error fails the fetch: the collector never gets a value for this
                    // service.
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        keyLoader.onReadFailed();
                    }
                };

                // Mirrors OwmListener and labels its result "api_owm".
                ValueEventListener owmListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Iterable children = dataSnapshot.getChildren();

                        Iterator iterator = children.iterator();

                        // An empty keys node passes the empty string on.
                        String apiKey = "";

                        while (iterator.hasNext()) {
                            DataSnapshot child = (DataSnapshot) iterator.next();
                            apiKey = child.getKey();
                        }
                        keyLoader.onApiKeyReceived("api_owm", apiKey);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        keyLoader.onReadFailed();
                    }
                };

                // Mirrors WbListener and labels its result "api_wb".
                ValueEventListener wbListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Iterable children = dataSnapshot.getChildren();

                        Iterator iterator = children.iterator();

                        // An empty keys node passes the empty string on.
                        String apiKey = "";

                        while (iterator.hasNext()) {
                            DataSnapshot child = (DataSnapshot) iterator.next();
                            apiKey = child.getKey();
                        }
                        keyLoader.onApiKeyReceived("api_wb", apiKey);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        keyLoader.onReadFailed();
                    }
                };
                // Each query is limited to its last key before it is read once.
                darkSky.orderByKey().limitToLast(1).addListenerForSingleValueEvent(darkSkyListener);
                openWeather.orderByKey().limitToLast(1).addListenerForSingleValueEvent(owmListener);
                weatherBit.orderByKey().limitToLast(1).addListenerForSingleValueEvent(wbListener);

            }).addOnFailureListener(e -> {
                // Not signed in, no keys: the fetch fails, and the next one signs in again.
                signingIn = false;
                listener.onFailure();
            });

        }else{
            // Performs the same three limited reads as after sign-in, but through the named
            // listener classes, which cast keyLoader back to ApiKeyCollector.
            HashMap apiKeys = new HashMap<>();

            Query darkSky = remoteDatabase.child("darksky").child("keys");
            Query openWeather = remoteDatabase.child("owm").child("keys");
            Query weatherBit = remoteDatabase.child("wb").child("keys");

            ApiKeyCollector keyLoader = new ApiKeyCollector(this, apiKeys, coordinates, listener);

            darkSky.orderByKey().limitToLast(1).addListenerForSingleValueEvent(new DarkSkyListener(this, keyLoader));
            openWeather.orderByKey().limitToLast(1).addListenerForSingleValueEvent(new OwmListener(this, keyLoader));
            weatherBit.orderByKey().limitToLast(1).addListenerForSingleValueEvent(new WbListener(this, keyLoader));
        }
    }

    public List<WeatherAlert> getWeatherAlerts(int itemIdUi) {
        // The DAO result is passed through jsonToWeatherAlerts before it is returned.
        return AppUtils.jsonToWeatherAlerts(weatherDao.getWeatherAlerts(itemIdUi));
    }

    /**
     * This is a synchronous DAO call. Room rejects main-thread queries unless the builder allows
     * them, and the builder here does not, so call this and getWeather from a background thread.
     */
    public List<Weather> getAllWeathers() {
        return weatherDao.getAllWeathers();
    }

    /**
     * Room's LiveData runs its query off the main thread and emits again when the table changes,
     * so this may be called from the UI thread.
     */
    public LiveData<List<Weather>> getWeathersLiveData() {
        if (weatherLiveData == null) {
            weatherLiveData = weatherDao.getWeathersLive();
        }

        return weatherLiveData;
    }

    public Weather getWeather(int itemIdUi) {
        return weatherDao.getWeather(itemIdUi);
    }

    public void reloadWeather(
            int itemIdUi,
            Coordinates coordinates,
            String cityName,
            String countryName,
            WeatherCallback weatherCallback) {

        // Uses the I/O executor, not the worker executor that loadWeather and syncWeather use; the
        // task receives every argument, including the callback.
        AppExecutors.getInstance().ioExecutor.execute(
                new RefreshCheckTask(this, itemIdUi, coordinates, cityName, countryName, weatherCallback)
        );

    }

    /**
     * The delete task runs in the background while the broadcast goes out at once, so receivers may
     * see the item before the delete has finished.
     */
    public void deleteLocation(int itemIdUi) {
        AppExecutors.getInstance().ioExecutor.execute(new WeatherDeleteTask(this, itemIdUi));
        // Because the intent is a shared field, the previous call's item id is removed before the
        // new one is added.
        removeWidgetIntent.removeExtra("extra-item-id");
        removeWidgetIntent.putExtra("extra-item-id", itemIdUi);

        context.sendBroadcast(removeWidgetIntent);
    }

    public final void sendReloadBroadcast(int itemIdUi) {
        AppUtils.logWidgetNetwork(context, "Sending reload broadcast for " + itemIdUi);

        // Sends one explicit broadcast per provider class; with an empty list only the log line is
        // written. A fresh intent per class keeps extras from carrying over between sends.
        for (Class widgetProvider : WeatherResources.widgetProviders) {
            Intent reloadIntent = new Intent(context, widgetProvider);
            reloadIntent.putExtra("extra-item-id", itemIdUi);
            reloadIntent.setAction("com.mirazo.weatheraverager.ACTION_WIDGET_RELOAD");

            context.sendBroadcast(reloadIntent);
        }
    }

    public void syncWeather(
            Coordinates coordinates,
            int itemIdUi,
            String cityName,
            String countryName,
            WeatherCallback weatherCallback){

        // Passes the city and country ahead of the item id and coordinates, an order that differs
        // from loadWeather; returns before the task runs.
        AppExecutors.getInstance().workerExecutor.execute(new CityNameUpdateTask(this, cityName, countryName, itemIdUi, coordinates, weatherCallback));
    }

    /**
     * The answer to fetchWeather. It has the same shape as WeatherCallback but is a separate type,
     * so the two cannot be used in place of each other.
     */
    public interface RefreshCallback {
        void onSuccess(Weather weather);

        void onFailure();
    }

    public interface WeatherCallback {
        void onSuccess(Weather weather);
        void onFailure();
    }

    /**
     * In the listeners shown, keyName is "api_darksky", "api_owm" or "api_wb", and the
     * implementation they receive is cast to ApiKeyCollector.
     */
    public interface ApiCallback {
        void onApiKeyReceived(String keyName, String apiKey);
    }

    /**
     * The method is generic, so each implementation must cast the response to the type it expects.
     */
    public interface ResponseCallback {
        <T> void parseResponse(T response);
    }

}
