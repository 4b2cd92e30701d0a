/*
 * Reverse-geocodes a device location for the home screen, then either reuses a matching saved
 * place or passes the resolved names to the forecast view model. UI changes go back through
 * runOnUiThread or a post on the swipe-refresh layout. Geocoder errors reading as gRPC failures
 * are retried through fragment.saveLocation, counted in the fragment's geocodeRetries. An empty
 * lookup and a detached fragment each stop the refresh and show their own message.
 */
package app.ui.callbacks;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;
import com.mirazo.weatheraverager.utils.AppUtils;

import app.weather.model.Coordinates;
import app.weather.model.Weather;

import java.io.IOException;
import java.util.List;

public final class HomeLocationTask implements Runnable {
    public final HomeFragment fragment;
    public final Location location;
    public final int searchId;
    public final Coordinates savedLocation;
    public final int index;

    @Override
    public final void run() {

        Geocoder geocoder;
        // A detached fragment has no context for the geocoder, so only the refresh spinner is
        // stopped.
        if (fragment.getContext() == null) {
            fragment.swipeRefreshLayout.post(new RefreshStopRunnable(fragment));
        } else{
            try {
                geocoder = new Geocoder(fragment.requireContext());
                // Up to 10 candidate addresses are requested, and the AppUtils helpers pick the
                // country and place names from the list.
                List<Address> places = geocoder.getFromLocation(location.getLatitude(),
                        location.getLongitude(), 10);
                // No place is known at the fix: reported as the empty lookup below, not saved unnamed.
                if (places == null || places.isEmpty()) throw new IndexOutOfBoundsException("no address");

            String countryName = AppUtils.findCountryName(places);
            String currentCity = AppUtils.findPlaceName(places);

            // With searchId -1, the place is first matched against saved locations by city and
            // country; a match is reused, and no new entry is added.
            if (searchId == -1) {
                for (Weather weather : fragment.locations) {
                    if (weather.getCityName().equals(currentCity) &&
                            weather.getCountryName().equals(countryName)) {
                        // The saved entry is the device's place now, in place of the id saveLocation stored.
                        fragment.editor.putInt("current_location_id", weather.getItemIdUi()).apply();
                        if (fragment.getActivity() != null) {
                            fragment.requireActivity().runOnUiThread(new CityAlreadyAddedRunnable(fragment, weather, currentCity));
                        }
                        return;
                    }
                }
            }

            // Where the place has no city name, the country name is stored in its place. With -1 a
            // new weather entry is added with a callback; any other id syncs the existing entry
            // without one.
            if (searchId == -1) {
                fragment.forecastViewModel.addWeather(savedLocation, index, TextUtils.isEmpty(currentCity)
                        ? countryName : currentCity, countryName, new DeviceLocationWeatherCallback(fragment, index));
            } else {
                String cityName = TextUtils.isEmpty(currentCity) ? countryName : currentCity;
                fragment.forecastViewModel.weatherRepository.syncWeather(savedLocation, index, cityName, countryName, null);
            }

            } catch (IOException ce) {
            // An exception with no message is only printed.
            if (ce.getMessage() != null) {
                if (ce.getMessage().toLowerCase().contains("grpc failed")) {
                    // The geocoder backend fails now and then, so retry a few times before giving up
                    fragment.geocodeRetries += 1;

                    // The counter goes up before this check, so five retries are made and the
                    // sixth failure shows the not-found toast.
                    if (fragment.geocodeRetries > 5) {
                        if (fragment.getActivity() != null) {
                            fragment.requireActivity().runOnUiThread(new LocationNotFoundToast(fragment));
                        }
                    } else {
                        fragment.saveLocation(location, searchId);
                    }

                } else if (fragment.getActivity() != null) {
                    // Any other I/O error is shown through an error toast, if an activity is still
                    // attached.
                    fragment.requireActivity().runOnUiThread(new ShowErrorToastRunnable(fragment, ce));
                }
            }
            ce.printStackTrace();

        } catch (IndexOutOfBoundsException ie) {
            fragment.swipeRefreshLayout.post(new RefreshStopRunnable(fragment));
            if (fragment.getContext() != null) {
                fragment.requireActivity().runOnUiThread(new DeviceLocationErrorRunnable(fragment));
            }
        } catch (IllegalStateException ise) {
            // IllegalStateException can come from requireContext or requireActivity when the
            // fragment detaches mid-run. The spinner is stopped and, if a context remains, a
            // not-found message is shown.
            fragment.swipeRefreshLayout.post(new RefreshStopRunnable(fragment));
            if (fragment.getContext() != null) {
                fragment.requireActivity().runOnUiThread(new LocationNotFoundRunnable(fragment));
            }
        }
    }
    }

    public HomeLocationTask(HomeFragment fragment, Location location, int searchId,
                     Coordinates savedLocation, int index) {
        this.fragment = fragment;
        this.location = location;
        this.searchId = searchId;
        this.savedLocation = savedLocation;
        this.index = index;
    }
}
