/*
 * Service that reloads weather for one saved location at a widget's request and reports back to
 * ClymaWidget with a STOP_LOADING broadcast. Each start command either stops the service, or
 * writes the item and widget ids into the reusable widgetIntent and, on O and later, runs in the
 * foreground with a tap-to-stop notification. If networkAvailable is set it loads at once;
 * otherwise it stores the request in pendingRetry and schedules a StopServiceRunnable after five
 * seconds. networkAvailable, pendingRetry and the other public fields are shared with the network
 * callback and runnables that receive this service.
 */
package com.mirazo.weatheraverager.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.utils.AppUtils;

import app.support.AppExecutors;
import app.support.NetworkChangeCallback;
import app.weather.model.Coordinates;
import app.weather.repository.WeatherRepository;
import app.widget.FetchLocationRunnable;
import app.widget.PendingLocationRequest;
import app.widget.ReverseGeocodeRunnable;
import app.widget.ServiceNetworkCallback;
import app.widget.StopServiceRunnable;

public class ClymaWidgetService extends Service {
	public WeatherRepository weatherLoader;
	public Context appContext;
	public SharedPreferences prefs;
	/**
	 * Cleared when a load starts with the network up, and set to a PendingLocationRequest holding
	 * the request's arguments while offline.
	 */
	public ServiceCallback pendingRetry;
	/**
	 * networkAvailable starts false, so a start command that arrives before the network callback
	 * sets it takes the offline path.
	 */
	public boolean networkAvailable = false, loading = false;
	public NetworkChangeCallback monitor;
	public FusedLocationProviderClient locationClient;
	/**
	 * Built once in onCreate and reused; each start command overwrites its item id and widget id
	 * extras.
	 */
	public Intent widgetIntent;
	public int retryCount = 0;

	/**
	 * Returns null, so the service can only be started, not bound.
	 */
	@Override public IBinder onBind(Intent intent) {
		return null;
	}

	@Override public void onCreate() {
		super.onCreate();

		appContext = getApplicationContext();
		weatherLoader = WeatherRepository.getInstance(appContext, true);
		locationClient = new FusedLocationProviderClient(appContext);

		// This preferences file holds current_location_id, which onStartCommand compares with the
		// requested item.
		prefs = appContext.getSharedPreferences(appContext.getPackageName() + "_PREFS_UI", Context.MODE_PRIVATE);
		SharedPreferences widgetMap =
				appContext.getSharedPreferences(appContext.getPackageName() + "_WIDGET_MAP", Context.MODE_PRIVATE);

		widgetIntent = new Intent(appContext, ClymaWidget.class);
		widgetIntent.setAction("com.mirazo.weatheraverager.STOP_LOADING");
		widgetIntent.putExtra("source", "ClymaWidgetService");

		// On O and later a channel must exist before startForeground; its id "ClymaWidget" must
		// match the one given to Notification.Builder in onStartCommand.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			String name = "Widget Service";

			String channelId = "ClymaWidget";

			int importance = NotificationManager.IMPORTANCE_LOW;
			NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);

			notifManager.createNotificationChannel(mChannel);
		}
		AppUtils.logWidgetNetwork(appContext, "Creating monitor...");
		// The callback is handed this service and registered on the application context.
		monitor = new ServiceNetworkCallback(this);
		monitor.register(appContext);
	}

	@Override public void onDestroy() {
		// The monitor was registered on the application context, which outlives the service.
		monitor.connectivityManager.unregisterNetworkCallback(monitor);
		super.onDestroy();
	}

	@Override public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky service can be restarted with a null intent; nothing is loaded in that case.
		if (intent == null) {
			return START_STICKY;
		}

		if (intent.getAction() != null && intent.getAction().equals("com.mirazo.weatheraverager.STOP_LOADING")) {
			stopForeground(true);
			stopSelf();
			return START_STICKY;
		}

		// When an extra is missing, the item id defaults to -1 and the widget id to 0.
		int itemIdUi = intent.getIntExtra("extra-item-id", -1);
		widgetIntent.putExtra("extra-item-id", itemIdUi);
		int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

		// Stop the service on tap.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent cancelIntent = new Intent(appContext, ClymaWidget.class);
			cancelIntent.setAction("com.mirazo.weatheraverager.STOP_LOADING");
			cancelIntent.putExtra("source", "ClymaWidgetService 2");
			cancelIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			// Request code 0 with FLAG_CANCEL_CURRENT replaces the previous stop intent, so a tap
			// carries the widget id of the latest start.
			PendingIntent pendingIntent =
					PendingIntent.getBroadcast(appContext, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
			Notification notification = new Notification.Builder(this, "ClymaWidget")
					.setSmallIcon(R.drawable.ic_clyma_notification).setContentTitle("Updating weather...")
					.setContentText("Tap to stop.")
					.setContentIntent(pendingIntent).setAutoCancel(true).build();
			startForeground(1, notification);
		}

		loading = true;
		widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		String cityName, countryName;
		cityName = intent.getStringExtra("extra-city");
		countryName = intent.getStringExtra("extra-country");
		Coordinates coords;
		// Without coordinates the command returns before any load is started.
		if ((coords = (Coordinates) intent.getSerializableExtra("extra-coords")) == null) {
			return START_STICKY;
		} else { // Coordinates were provided
			// Create a new network monitor if one was somehow destroyed.
			if (monitor == null) {
				AppUtils.logWidgetNetwork(appContext, "Monitor was null, creating monitor...");
				monitor = new ServiceNetworkCallback(this);
				monitor.register(appContext);
			}
			AppUtils.logWidgetNetwork(appContext, "networkAvailable: " + networkAvailable);
			if (networkAvailable) {
				pendingRetry = null;
				// For example, with current_location_id 4, a request for item 4 with fine-location
				// permission goes through loadWeather. A request for item 7, or for item 4 without
				// permission, reloads directly from the passed coordinates.
				if (itemIdUi == prefs.getInt("current_location_id", -1) && hasLocationPermission(appContext)) {
					loadWeather(itemIdUi, coords, cityName, countryName); // Load weather with the new location

				} else {
					weatherLoader.reloadWeather(itemIdUi, coords, cityName, countryName, null);
				}
			} else {
				// The Handler is made on the thread running onStartCommand, the main thread, so
				// the stop runs there 5000 ms later.
				new Handler().postDelayed(new StopServiceRunnable(this), 5000);
				pendingRetry = new PendingLocationRequest(this, itemIdUi, coords, cityName, countryName);
			}
		}
		return START_STICKY;
	}

	/**
	 * Checks the grant through the package manager by package name, so the check does not depend
	 * on which context is passed.
	 */
	public final boolean hasLocationPermission(Context context) {
		int perm = context.getPackageManager()
				.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName());

		return perm == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * The lint warning is suppressed because the caller in onStartCommand checks the permission
	 * first. The work runs on the worker executor.
	 */
	@SuppressLint("MissingPermission") public final void loadWeather(int id, Coordinates coordsStored, String cityName,
			String countryName) {
		AppExecutors.getInstance()
				.workerExecutor.execute(new FetchLocationRunnable(this, cityName, id, coordsStored, countryName));
	}

	/**
	 * The coordinates are stored as strings, so a latitude of 51.5 becomes "51.5"; reverse
	 * geocoding also runs on the worker executor.
	 */
	public final void loadWeatherAt(Location location, int weatherId) {
		Coordinates newCoords = new Coordinates(String.valueOf(location.getLatitude()),
				String.valueOf(location.getLongitude()));

		AppExecutors.getInstance()
				.workerExecutor.execute(new ReverseGeocodeRunnable(this, location, newCoords, weatherId));
	}

	/**
	 * A marker interface with no methods. pendingRetry is declared with this type, so
	 * PendingLocationRequest must implement it.
	 */
	public interface ServiceCallback { }
}
