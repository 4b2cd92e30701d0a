// Stand-in for Google Maps (play-services-maps, Google-only and needs Play services): a plain map that keeps its
// camera, style and tile overlays so the radar code runs; it draws no map tiles.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    // The map, made when the fragment's view first exists; null before that.
    private GoogleMap delegate;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        // An empty colored box takes the map view's place.
        view.setBackgroundColor(Color.rgb(170, 211, 223));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (delegate == null) delegate = new GoogleMap();
        for (OnMapReadyCallback callback : pending) callback.onMapReady(delegate);
        pending.clear();
    }

    // Hands the map over once the fragment's view exists, as the real fragment does.
    public void getMapAsync(OnMapReadyCallback callback) {
        if (delegate != null) {
            callback.onMapReady(delegate);
        } else {
            // Map not created yet; callback is queued until it is
            pending.add(callback);
        }
    }
}
