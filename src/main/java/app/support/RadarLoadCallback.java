package app.support;

import android.os.RemoteException;
import android.view.View;

import com.mirazo.weatheraverager.ui.fragments.RadarFragment;

import java.util.ArrayList;
import java.util.List;

import app.weather.model.Timestamped;
import k.e.b.c.i.g.g_2;

/**
 * Builds a radar overlay per frame timestamp and hands them to the radar fragment.
 */
public final class RadarLoadCallback implements t.d<List<Long>> {
    public final k.e.b.c.i.b map;
    public final RadarCallback callback;

    public RadarLoadCallback(k.e.b.c.i.b map, RadarCallback callback) {
        this.map = map;
        this.callback = callback;
    }

    @Override
    public void a(t.b<List<Long>> call, t.a0<List<Long>> response) {
        // This message is built but never used.
        String message1 = "onResponse: " + response.b + " - " + (response.b != null ? response.b.size() : 0);
        // A null body leaves both the map and the fragment state unchanged.
        if(response.b != null) {
            // remove the previously shown frames from the map
            try {
                // RemoteException is wrapped in the library's runtime exception, as the maps API
                // does.
                map.a.clear();
            } catch (RemoteException e) {
                throw new k.e.b.c.i.g.b(e);
            }
            List<Timestamped> tileList = new ArrayList<>();
            g_2 tileProvider;
            k.e.b.c.i.g.d latestTilesOverlay = null;
            long latestTimestamp = 0;
            for(int index = 0; index < response.b.size(); index++) {
                Long timestamp = response.b.get(index);
                // Each frame uses 512×512 tiles keyed by its timestamp.
                tileProvider = new TimestampedTileOverlay(512, 512, timestamp);
                k.e.b.c.i.g.e options = new k.e.b.c.i.g.e();
                options.g = tileProvider;
                options.f = new k.e.b.c.i.g.n_2(tileProvider);
                options.h = true;
                options.i = 100f;
                // Only the newest frame, the last in the list, is visible at first and is made
                // 0.18 transparent. Older frames start hidden and fully transparent.
                options.j = index == response.b.size() - 1;
                float transparency = (index == response.b.size() - 1) ? 0.18f : 1f;
                // This precondition holds for both literal values and throws otherwise.
                k.e.b.c.c.a.c(transparency >= 0f && transparency <= 1f, "Transparency must be in the range [0..1]");
                options.k_3 = transparency;
                k.e.b.c.i.g.d tilesOverlay;
                try {
                    k.e.b.c.g.i.b overlayDelegate = map.a.k6(options);
                    if(overlayDelegate != null) {
                        tilesOverlay = new k.e.b.c.i.g.d(overlayDelegate);
                    } else {
                        // A null delegate is still stored, so list indices stay aligned with the
                        // timestamps.
                        tilesOverlay = null;
                    }
                } catch (RemoteException e) {
                    throw new k.e.b.c.i.g.b(e);
                }
                tileList.add(new Timestamped(timestamp, tilesOverlay));
                if(index == response.b.size() - 1) {
                    latestTimestamp = timestamp;
                    latestTilesOverlay = tilesOverlay;
                }
            }
            // This cast requires the callback to be a RadarFragmentCallback.
            RadarFragment.RadarFragmentCallback fragmentCallback = (RadarFragment.RadarFragmentCallback) callback;
            fragmentCallback.radarFragment.frames = tileList;
            fragmentCallback.radarFragment.frameIterator = fragmentCallback.radarFragment.frames.listIterator();
            fragmentCallback.radarFragment.slider.setVisibility(View.VISIBLE);
            fragmentCallback.radarFragment.rootPlayPause.setVisibility(View.VISIBLE);
            // The slider spans indices 0 to n−1 and starts on the newest frame. An empty response
            // gives -1.
            fragmentCallback.radarFragment.slider.setValueTo(fragmentCallback.radarFragment.frames.size() - 1);
            fragmentCallback.radarFragment.slider.setValue(fragmentCallback.radarFragment.frames.size() - 1);
            fragmentCallback.radarFragment.overlay = latestTilesOverlay;
            fragmentCallback.radarFragment.lastTimestamp = latestTimestamp;
            // The label is set only while the fragment is attached, because formatting needs a
            // context.
            if(fragmentCallback.radarFragment.getContext() != null) {
                fragmentCallback.radarFragment.timestampLabel.setText(k.e.b.d.a.I0(fragmentCallback.radarFragment.lastTimestamp, fragmentCallback.radarFragment.getContext()));
            }
        }
    }

    @Override
    public void b(t.b<List<Long>> call, Throwable t) {
        String message = t.getMessage();
        RadarFragment.RadarFragmentCallback fragmentCallback = (RadarFragment.RadarFragmentCallback) callback;
    }
}
