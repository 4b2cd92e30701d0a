/*
 * Drives the intro's location step. The view wires GPS, search and agreement controls. The GPS
 * path asks for fine location through EasyPermissions and then fetches a fix on the worker
 * executor. The search path opens Places autocomplete and comes back through onActivityResult.
 * Both paths geocode on the worker executor through runnables that receive this fragment, and
 * showLocationResult then fills the labels, stores locationResult and enables the intro's next
 * button. selectionListener must be an IntroLocationListener, set before the view is used.
 */
package com.mirazo.weatheraverager.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.mirazo.weatheraverager.R;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import app.support.AppExecutors;
import app.ui.callbacks.IntroLocationListener;
import app.ui.callbacks.AdminAreaPredicate;
import app.ui.callbacks.SearchManuallyClickListener;
import app.ui.callbacks.GeocodeRunnable;
import app.ui.callbacks.GpsToggleListener;
import app.ui.callbacks.LocalityPredicate;
import app.ui.callbacks.LocationFetchRunnable;
import app.ui.callbacks.LocationGeocodeTask;
import app.ui.callbacks.PlaceSearchClickListener;
import app.ui.callbacks.GpsButtonClickListener;
import app.ui.callbacks.TryAgainClickListener;
import app.ui.callbacks.SubAdminAreaPredicate;
import app.ui.callbacks.SubLocalityFilter;
import app.weather.model.Coordinates;
import app.weather.model.SelectedPlace;
import app.weather.repository.WeatherRepository;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The intro's location page: finds the first location, either by a place search or from the
 * device location (GPS), shows it, and keeps it in locationResult for the intro's next button.
 */
public class LocationSearchFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    public static int NO_REQUEST = -1;
    /**
     * Request code of the autocomplete screen; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int PLACE_REQUEST = 1;

    /** Implemented by the intro activity's listeners. */
    public interface LocationSelectionListener {
    }

    public interface SearchResultListener {
    }

    /**
     * Must be an IntroLocationListener: both the agreement box and showLocationResult cast it to
     * reach its activity. Any other type fails with ClassCastException, and null fails with
     * NullPointerException.
     */
    public LocationSelectionListener selectionListener;
    public SearchResultListener searchListener;
    public WeatherRepository repository;
    public FusedLocationProviderClient locationClient;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences.Editor editor;
    public NestedScrollView scrollView;
    public LinearLayout agreementLayout;
    /** The agreement layout's own bottom margin, to which the intro adds the navigation bar inset. */
    public int agreementMargin;
    public LottieAnimationView lottieAnimationView;
    public TextView cityText;
    public TextView countryText;
    /**
     * Set together with locationResult in showLocationResult, and never cleared in this class.
     */
    public boolean locationSaved;
    /**
     * Null until showLocationResult runs; each later result replaces the earlier one.
     */
    public SelectedPlace locationResult;
    public String cityName;
    /** Geocoder retries of the current search. */
    public int geocodeRetries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        // Obtained through the shared getInstance with the application context, so the repository
        // does not hold this fragment's activity.
        repository = WeatherRepository.getInstance(context.getApplicationContext(), false);
        locationClient = LocationServices.getFusedLocationProviderClient(context);
        // The preferences file name is the package name plus a _PREFS_UI suffix, so any code that
        // opens the same name shares it.
        editor = context.getSharedPreferences(context.getPackageName() + "_PREFS_UI", Context.MODE_PRIVATE).edit();
        // Both editor fields refer to the same editor object; nothing is applied or committed in
        // this class.
        prefsEditor = editor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_search, container, false);
        scrollView = view.findViewById(R.id.location_search_scroll);
        agreementLayout = view.findViewById(R.id.location_agreement_root);
        // Read straight from the inflated layout before anything changes it, so it holds the
        // layout's own margin value.
        agreementMargin = ((ViewGroup.MarginLayoutParams) agreementLayout.getLayoutParams()).bottomMargin;
        lottieAnimationView = view.findViewById(R.id.location_search_lottie);
        cityText = view.findViewById(R.id.label_location_city);
        countryText = view.findViewById(R.id.label_location_country);
        view.findViewById(R.id.button_location_gps).setOnClickListener(new GpsButtonClickListener(this));
        view.findViewById(R.id.button_location_search).setOnClickListener(new PlaceSearchClickListener(this));
        ((CompoundButton) view.findViewById(R.id.switch_location_gps)).setOnCheckedChangeListener(new GpsToggleListener(this));
        // Accepting the agreement lets the intro's done button go on.
        ((CheckBox) view.findViewById(R.id.checkbox_location_agreement)).setOnCheckedChangeListener(
                (button, checked) -> ((IntroLocationListener) selectionListener).activity.permissionsHandled = checked);
        return view;
    }

    /** Asks for fine location, then looks for the device location. */
    @AfterPermissionGranted(2001)
    public void requestLocationAccess() {
        // While the permission is missing, the system dialog is requested and the method returns.
        // EasyPermissions calls this method again, through the 2001 annotation, once the
        // permission is granted, and onPermissionsDenied handles a refusal.
        if (!EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            EasyPermissions.requestPermissions(this, getString(R.string.msg_need_location),
                    2001, Manifest.permission.ACCESS_FINE_LOCATION);
            return;
        }
        // The fix is fetched on the worker executor, off the UI thread.
        AppExecutors.getInstance().workerExecutor.execute(new LocationFetchRunnable(this));
    }

    /** Offers the place search, or another try at the device location. */
    public void showPermissionPrompt() {
        // The animation view is null before onCreateView, so this check lets the prompt appear
        // even before the view exists.
        if (lottieAnimationView != null) lottieAnimationView.cancelAnimation();
        // requireContext throws when the fragment is detached, so the prompt may only be shown
        // while it is attached.
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.error_find_location)
                .setPositiveButton(R.string.label_search_manually, new SearchManuallyClickListener(this))
                .setNegativeButton(R.string.label_try_again, new TryAgainClickListener(this))
                .show();
    }

    public void launchAutocomplete() {
        // Only the listed fields come back on the Place. geocodePlace reads LAT_LNG and NAME, so
        // dropping either of them breaks the search path.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS);
        // The overlay mode draws the search over this screen. The REGIONS filter limits
        // suggestions to region-type places, such as localities, postal codes, countries and
        // administrative areas, instead of businesses or street addresses.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                .setTypeFilter(TypeFilter.REGIONS)
                .build(requireContext());
        startActivityForResult(intent, PLACE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search, missing data or any other request code skips geocoding; the call
        // still reaches super either way.
        if (requestCode == PLACE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // Every new pick starts its geocoder retries from zero.
            geocodeRetries = 0;
            geocodePlace(Autocomplete.getPlaceFromIntent(data));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Looks up the country of a picked place off the UI thread. */
    public void geocodePlace(Place place) {
        // getLatLng is filled only because LAT_LNG is among the requested fields.
        LatLng latLng = place.getLatLng();
        // Coordinates holds text, so each double goes through String.valueOf; for example, 51.5
        // becomes "51.5".
        Coordinates coordinates = new Coordinates(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
        AppExecutors.getInstance().workerExecutor.execute(new GeocodeRunnable(this, latLng, place.getName(), coordinates, place));
    }

    /** Reverse-geocodes a device location off the UI thread. */
    public void saveGpsLocation(Location location) {
        // Same conversion as geocodePlace, but from the device fix.
        Coordinates coordinates = new Coordinates(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        AppExecutors.getInstance().workerExecutor.execute(new LocationGeocodeTask(this, location, coordinates));
    }

    /** The best place name: a locality, else a sub-locality, a sub-admin area or an admin area. */
    public String resolveCityName(List<Address> addresses) {
        // The filters are tried in order, and the first address a filter accepts decides the
        // answer, so filter rank beats address order. For example, if the first address passes
        // only SubLocalityFilter and the second passes LocalityPredicate, the second address's
        // locality is returned.
        for (Predicate filter : new Predicate[]{LocalityPredicate.INSTANCE, SubLocalityFilter.INSTANCE,
                SubAdminAreaPredicate.INSTANCE, AdminAreaPredicate.INSTANCE}) {
            for (Address address : addresses) {
                if (!filter.test(address)) continue;
                if (filter == LocalityPredicate.INSTANCE) return address.getLocality();
                if (filter == SubLocalityFilter.INSTANCE) return address.getSubLocality();
                return filter == SubAdminAreaPredicate.INSTANCE ? address.getSubAdminArea() : address.getAdminArea();
            }
        }
        // An empty list, or one in which no address passes any filter, gives null.
        return null;
    }

    /** Shows the found place and keeps it as the intro's first location. */
    public void showLocationResult(String city, String country, Coordinates coordinates) {
        // Touches views, so it must run on the main thread after onCreateView; unlike
        // showPermissionPrompt, it does not check the animation view for null.
        lottieAnimationView.cancelAnimation();
        cityText.setText(city);
        countryText.setText(country);
        SelectedPlace place = new SelectedPlace();
        place.name = city;
        place.country = country;
        place.coordinates = coordinates;
        locationResult = place;
        locationSaved = true;
        ((IntroLocationListener) selectionListener).activity.updateNextButton(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied and the repeat call of the annotated requestLocationAccess.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A refusal offers a manual search or another try instead of ending the step.
        showPermissionPrompt();
    }
}
