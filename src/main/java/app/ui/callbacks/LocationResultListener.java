/*
 * Handles the last known location for the location search screen. With no fix, it checks the
 * device's location settings for a single-fix request and routes the outcome to
 * ResolutionFailureListener or LocationUpdateCallback on the main thread. With a fix, it records
 * that GPS was used, switches to a looping search animation, and starts geocoding with a fresh
 * retry count.
 */
package app.ui.callbacks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.OnSuccessListener;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;
import com.airbnb.lottie.LottieDrawable;
import com.mirazo.weatheraverager.utils.AppUtils;

public final class LocationResultListener implements OnSuccessListener {
    public final LocationSearchFragment fragment;

    @Override
    public final void onSuccess(Object object) {
        Location location = (Location) object;
        Objects.requireNonNull(fragment);

        // A null location means no cached fix is available, so a new fix is requested instead.
        if (location == null) {
            LocationRequest locationRequest = AppUtils.singleFixRequest();

            ArrayList<LocationRequest> requests = new ArrayList<>();
            requests.add(locationRequest);

            // The settings check needs an attached activity, because requireActivity throws
            // otherwise.
            Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(fragment.requireActivity())
                    .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build());
            ResolutionFailureListener failureListener = new ResolutionFailureListener(fragment);
            Task<LocationSettingsResponse> t = task;
            Objects.requireNonNull(t);
            Executor executor = TaskExecutors.MAIN_THREAD;
            // Both listeners run on the main thread, and the success listener receives the same
            // single-fix request.
            t.addOnFailureListener(executor, failureListener);
            t.addOnSuccessListener(executor, new LocationUpdateCallback(fragment, locationRequest));
        } else {
            // The gps_added flag is saved before geocoding starts, so it stays set even if the
            // lookup later fails.
            fragment.editor.putBoolean("gps_added", true).apply();
            fragment.lottieAnimationView.cancelAnimation();
            // The current animation is cancelled before the scale and animation are changed.
            fragment.lottieAnimationView.setScale(3.0f);
            fragment.lottieAnimationView.setAnimation(R.raw.lottie_location_search);
            fragment.lottieAnimationView.playAnimation();
            // The search animation loops until it is stopped elsewhere.
            fragment.lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            // Resetting the counter gives this fix its full five retries in LocationGeocodeTask.
            fragment.geocodeRetries = 0;
            fragment.saveGpsLocation(location);
        }
    }

    public LocationResultListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }
}
