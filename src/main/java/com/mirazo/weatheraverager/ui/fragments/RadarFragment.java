/*
 * Shows a weather radar on a Google Map, with a slider and a play/pause control for stepping
 * through the radar frames. onCreateView inflates and binds the views, reads the theme and
 * coordinates from the arguments, and sets how the status bar looks. It then asks for the map
 * asynchronously. onMapReady styles the map for the theme, moves the camera, and enqueues a radar
 * timestamp fetch whose RadarLoadCallback gets this fragment wrapped in a RadarFragmentCallback.
 * While playing is true, playNextFrame steps through frames with frameIterator, shows each frame
 * with showFrame, moves the slider and posts a delayed RadarNextFrameRunnable. showFrame shares
 * the overlay and lastTimestamp state: it hides the previous tile overlay, reveals the new one and
 * animates from the previous timestamp to the new one.
 */
package com.mirazo.weatheraverager.ui.fragments;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.slider.Slider;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.TileOverlay;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import com.mirazo.weatheraverager.utils.AppUtils;
import app.weather.model.Timestamped;
import app.weather.model.Coordinates;
import app.ui.callbacks.RadarWindowInsetsListener;
import app.ui.callbacks.PlayPauseClickListener;
import app.ui.callbacks.RadarSliderMarginUpdater;
import app.ui.callbacks.RadarTimestampUpdater;
import app.ui.callbacks.RadarNextFrameRunnable;
import app.ui.callbacks.RadarSliderListener;
import app.ui.callbacks.RadarSliderLabelFormatter;
import app.support.RadarLoadCallback;
import app.support.RadarCallback;
import app.support.WeatherResources;
import app.weather.api.RadarApi;
import app.weather.api.RetrofitFactory;

/**
 * Fragment for displaying a weather radar.
 */
public class RadarFragment extends Fragment implements OnMapReadyCallback {

    /**
     * The radar load callback's handle on this fragment, whose frames, slider and label it fills.
     */
    public static class RadarFragmentCallback implements RadarCallback {
        /**
         * The fragment handed in by onMapReady; set once in the constructor and never reassigned.
         */
        public final RadarFragment radarFragment;

        public RadarFragmentCallback(RadarFragment radarFragment) {
            this.radarFragment = radarFragment;
        }
    }

    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.imageButton_radar_play_pause)
    public ImageView imageButtonPlayPause;
    @BindView(R.id.radar_play_pause_root)
    public LinearLayout rootPlayPause;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appBar)
    public AppBarLayout appBarLayout;
    @BindView(R.id.slider_radar)
    public Slider slider;
    @BindView(R.id.text_radar_time)
    public TextView timestampLabel;
    @BindView(R.id.root)
    public ConstraintLayout root;
    @BindView(R.id.label_pro)
    public TextView proLabel;
    /**
     * Playback position in frames; playNextFrame replaces it with a new iterator from the start
     * when it is null or exhausted.
     */
    public ListIterator<Timestamped> frameIterator;
    public Coordinates location;
    /**
     * Frames in playback order; the slider value set by playNextFrame is an index into this list.
     * It starts empty, so nothing is shown until it is filled.
     */
    public List<Timestamped> frames = new ArrayList<>();
    /**
     * Checked at the start and end of playNextFrame; once false, no frame is advanced and no
     * further delayed post is made.
     */
    public boolean playing;
    /**
     * Style resource id taken from the arguments; it selects the map style and the status bar
     * appearance.
     */
    public int theme;
    /**
     * Timestamp of the last frame given to showFrame and the start value of the next animation; 0
     * before the first frame.
     */
    public long lastTimestamp;
    /**
     * Overlay currently on screen; it is hidden by setting its transparency to 1.0 before another
     * overlay is shown.
     */
    public TileOverlay overlay;

    @Override
    public void onMapReady(GoogleMap googleMap) {
            googleMap.setMaxZoomPreference(11f);

        if (getContext() != null) {
            // The light style is the fallback when WeatherResources.mapStyles has no entry for the
            // theme.
            int styleId = R.raw.map_style_light;
            try {
                if (WeatherResources.mapStyles.get(theme) != null)
                    styleId = WeatherResources.mapStyles.get(theme);

                // Under DefaultTheme the map follows the system night mode, and the dark style
                // replaces whatever the lookup returned.
                if (theme == R.style.DefaultTheme) {
                    app.util.TypeConverters.log(requireContext(), "Default theme");
                    if (AppUtils.isNightMode(getContext()) && styleId != R.raw.map_style_dark) {
                        app.util.TypeConverters.log(requireContext(), "Night mode enabled, switching to dark");
                        styleId = R.raw.map_style_dark;
                    }
                }

                // loadRawResourceStyle throws Resources.NotFoundException if styleId names no raw
                // resource; the catch below only logs it.
                MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(getContext(), styleId);

                // setMapStyle returns false when the style cannot be parsed; that case is only
                // logged.
                boolean success = googleMap.setMapStyle(mapStyleOptions);
                if (!success) {
                    app.util.TypeConverters.log(requireContext(), "Style parsing failed.");
                    Log.e("clyma.radar", "Style parsing failed.");
                }
            } catch (Resources.NotFoundException e) {
                app.util.TypeConverters.log(requireContext(), "Can't find style. Error: " + e);
                Log.e("clyma.radar", "Can't find style. Error: ", e);
            }
        }

        // Coordinates are held as strings and parsed here; a non-numeric value makes parseDouble
        // throw NumberFormatException.
        if (location != null && (location.latitude != null && location.longitude != null)) {
            LatLng latLng = new LatLng(Double.parseDouble(location.latitude),
                                       Double.parseDouble(location.longitude));

            // Centers on the location at zoom 9. Without coordinates only the zoom changes, and
            // the camera keeps its current target.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.zoomTo(9));
        }

        RadarCallback callback = new RadarFragmentCallback(this);

        // The timestamp request runs asynchronously; its response goes to RadarLoadCallback
        // together with the map and the fragment callback.
        RetrofitFactory.create(RadarApi.class)
                       .fetchTimestamps()
                       .enqueue(new RadarLoadCallback(googleMap, callback));
    }

    /**
     * Advances and plays the next frame of the radar animation
     */
    public final void playNextFrame() {
        // Returning here also ends the loop, because the next post happens only further down.
        if (!playing) return;

        // Makes the current overlay fully transparent before the next frame is shown; before any
        // frame has come there is none.
        if (overlay != null) overlay.setTransparency(1.0f);

        // Reuses the iterator while it has items left and otherwise restarts at index 0. For
        // example, with 3 frames, the call after the third frame shows frame 0 again.
        frameIterator = frameIterator != null && frameIterator.hasNext() ? frameIterator :
                frames.listIterator();

        // Read before next(), so it is the index of the frame about to be shown and matches the
        // slider position.
        int nextIndex = frameIterator.nextIndex();
        // Null only when frames is empty; nothing is shown then, but the loop keeps posting.
        Timestamped nextFrame = frameIterator.hasNext() ? frameIterator.next() : null;
        if (nextFrame != null) {
            showFrame(nextFrame);
            slider.setValue(nextIndex);
        }
        // The delay is config_shortAnimTime divided by 1.25; if that value is 200 ms, frames
        // advance every 160 ms. The context check guards getResources.
        if (playing && getContext() != null) {
            // A Handler built with no arguments uses the calling thread's Looper, so the runnable
            // runs on that thread.
            Handler handler = new Handler();
            handler.postDelayed(new RadarNextFrameRunnable(this), (long) (getResources().
                    getInteger(android.R.integer.config_shortAnimTime) / 1.25));
        }
    }

    /**
     * Displays a frame of the radar animation
     *
     * @param frame The specified radar frame
     */
    public void showFrame(Timestamped frame) {
        // The old overlay is hidden only when it differs from the new one, so showing the same
        // frame again does not blink it.
        if (frame.data != overlay && overlay != null)
            overlay.setTransparency(1.0f);
        overlay = frame.data;
        if (overlay != null) {
                // Fade-in is off so tiles switch at once; a transparency of 0.18 leaves the radar
                // 82% opaque over the map.
                overlay.setFadeIn(false);
            overlay.setTransparency(0.18f);

            if (getContext() != null) {
                // Timestamps are cast to int for ValueAnimator.ofInt, and the animation runs only
                // when the value changes, for example from 0 to the first frame's timestamp.
                int newValue = (int) frame.timestamp;
                if ((int) lastTimestamp != newValue) {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt((int) lastTimestamp, newValue);

                    valueAnimator.addUpdateListener(new RadarTimestampUpdater(this, valueAnimator));
                    // The duration is config_shortAnimTime / 2.5, half the playNextFrame delay
                    // (divided by 1.25), so each animation finishes before the next frame is
                    // scheduled.
                    valueAnimator.setDuration((long) (getResources().getInteger(android.R.integer
                            .config_shortAnimTime) / 2.5));
                    valueAnimator.setInterpolator(new FastOutLinearInInterpolator());
                    valueAnimator.start();
                }
            }
        }
        // Updated even when the frame has no overlay, so the next animation starts from this
        // frame's time.
        lastTimestamp = frame.timestamp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_radar, container, false);
        // Assigns the @BindView fields, which every listener setup below uses.
        ButterKnife.bind(this, root);

        // Without arguments, theme stays 0, location stays null, and the slider margin update is
        // never posted.
        if (getArguments() != null) {
            theme = getArguments().getInt("theme", R.style.DefaultTheme);
            location = AppUtils.stringToCoordinates(getArguments().getString("coordinates"));

            // Posted to the slider's queue, so it runs after this method returns instead of during
            // inflation.
            slider.post(new RadarSliderMarginUpdater(this));
        }

        //noinspection ConstantConditions
        if (getActivity() != null) {
            // The cast requires the host to be a MainActivity; the pro label is shown only when
            // proManager.proUpgraded is true.
            proLabel.setVisibility(((MainActivity) requireActivity()).proManager.proUpgraded ? View
                    .VISIBLE : View.GONE);

            // For AppTheme, or for DefaultTheme with night mode off, M and later OR in the
            // light-status-bar flag and keep the other flags. Older versions instead get a black
            // status bar with alpha 70 of 255.
            if (theme == R.style.AppTheme || (theme == R.style.DefaultTheme && !AppUtils.isNightMode(
                    getActivity()))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //noinspection ConstantConditions
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(
                            getActivity().getWindow().getDecorView().getSystemUiVisibility() |
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    int alpha = 70;
                    requireActivity().getWindow().setStatusBarColor(
                            Color.argb(alpha, 0, 0, 0));
                }
            }
        }

        toolbar.setOnApplyWindowInsetsListener(new RadarWindowInsetsListener(this));

        // Async set up Google Map
        @SuppressWarnings("ConstantConditions")
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // If the layout holds no map fragment under R.id.map, getMapAsync is never called and
        // onMapReady never runs.
        if (supportMapFragment != null) {
            supportMapFragment.getMapAsync(this);
        }

        // Both the container and the icon get a listener, so a click on either one toggles
        // playback.
        rootPlayPause.setOnClickListener(new PlayPauseClickListener(this));
        // The icon toggles too, so onStop's click on it pauses playback.
        imageButtonPlayPause.setOnClickListener(new PlayPauseClickListener(this));

        slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {
                // Starting a drag while playing clicks the play/pause container first, so
                // playNextFrame stops moving the slider under the finger.
                if (playing) rootPlayPause.performClick();
            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
            }
        });

        slider.setLabelFormatter(new RadarSliderLabelFormatter(this));

        // The change listener also fires for programmatic changes, such as slider.setValue in
        // playNextFrame.
        slider.addOnChangeListener(new RadarSliderListener(this));

        AppUtils.animateLayoutChanges(this.root);

        return root;
    }

    @Override
    public void onDestroyView() {
        //noinspection ConstantConditions
        if (getActivity() != null) super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Skipped when already paused, because the click toggles rather than only pausing.
        if (playing) imageButtonPlayPause.performClick();
    }
}
