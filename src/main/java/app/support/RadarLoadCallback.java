/*
 * Turns a Retrofit response listing radar frame timestamps into one map tile overlay per timestamp
 * and hands the frames to the radar fragment. Each overlay is paired with its timestamp in a list
 * that the fragment steps through with its slider and iterator. The fragment's slider, play
 * button, current overlay and time label are set to the newest frame. Failures and empty bodies
 * leave the map and the fragment as they were.
 */
package app.support;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.UrlTileProvider;
import com.mirazo.weatheraverager.ui.fragments.RadarFragment;
import com.mirazo.weatheraverager.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.weather.model.Timestamped;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RadarLoadCallback implements Callback<List<Long>> {
    public final GoogleMap map;
    public final RadarCallback callback;

    public RadarLoadCallback(GoogleMap map, RadarCallback callback) {
        this.map = map;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<List<Long>> call, Response<List<Long>> response) {
        // A null body, as with an unsuccessful response, skips the whole update, and the old
        // frames stay on the map.
        if(response.body() != null) {
            // remove the previously shown frames from the map
            map.clear();
            List<Timestamped> tileList = new ArrayList<>();
            UrlTileProvider tileProvider;
            TileOverlay latestTilesOverlay = null;
            long latestTimestamp = 0;
            // Example with three timestamps: indices 0 and 1 get transparency 1 with no fade, and
            // index 2 gets 0.18 and fades in. With an empty list the loop adds nothing, so the
            // overlay stays null and the timestamp 0.
            for(int index = 0; index < response.body().size(); index++) {
                Long timestamp = response.body().get(index);
                // Each frame gets its own provider holding its timestamp, with 512 by 512 pixel
                // tiles.
                tileProvider = new TimestampedTileProvider(512, 512, timestamp);
                TileOverlayOptions options = new TileOverlayOptions();
                options.tileProvider(tileProvider);
                options.visible(true);
                // All frames share z-index 100, which keeps them above overlays with a lower
                // z-index.
                options.zIndex(100f);
                // Only the newest frame, the last in the list, is visible at first and is made
                // 0.18 transparent (and fades in). Older frames start fully transparent.
                options.fadeIn(index == response.body().size() - 1);
                float transparency = (index == response.body().size() - 1) ? 0.18f : 1f;
                options.transparency(transparency);
                // A null overlay is still stored, so list indices stay aligned with the
                // timestamps.
                TileOverlay tilesOverlay = map.addTileOverlay(options);
                tileList.add(new Timestamped(timestamp, tilesOverlay));
                if(index == response.body().size() - 1) {
                    latestTimestamp = timestamp;
                    latestTilesOverlay = tilesOverlay;
                }
            }
            // The cast requires the callback passed in to be a RadarFragmentCallback; any other
            // RadarCallback throws ClassCastException here.
            RadarFragment.RadarFragmentCallback fragmentCallback = (RadarFragment.RadarFragmentCallback) callback;
            fragmentCallback.radarFragment.frames = tileList;
            // The iterator starts before the first frame, while the slider below is placed at the
            // last.
            fragmentCallback.radarFragment.frameIterator = fragmentCallback.radarFragment.frames.listIterator();
            fragmentCallback.radarFragment.slider.setVisibility(View.VISIBLE);
            fragmentCallback.radarFragment.rootPlayPause.setVisibility(View.VISIBLE);
            // With three frames the slider runs up to 2 and sits at 2, the newest frame.
            fragmentCallback.radarFragment.slider.setValueTo(fragmentCallback.radarFragment.frames.size() - 1);
            fragmentCallback.radarFragment.slider.setValue(fragmentCallback.radarFragment.frames.size() - 1);
            fragmentCallback.radarFragment.overlay = latestTilesOverlay;
            fragmentCallback.radarFragment.lastTimestamp = latestTimestamp;
            // The label is only set while the fragment is attached, since formatting the time
            // needs a context.
            if(fragmentCallback.radarFragment.getContext() != null) {
                fragmentCallback.radarFragment.timestampLabel.setText(AppUtils.formatTimeOfDay(fragmentCallback.radarFragment.lastTimestamp, fragmentCallback.radarFragment.getContext()));
            }
        }
    }

    /**
     * Failures are ignored: the map and the fragment keep whatever they showed before.
     */
    @Override
    public void onFailure(Call<List<Long>> call, Throwable t) {
    }
}
