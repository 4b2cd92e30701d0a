/*
 * A bottom sheet whose only view is a RecyclerView built in code. The list is filled by
 * LocationListAdapter, and taps and long presses go to two callbacks that each receive this
 * fragment. Everything the list needs comes through the constructor and is kept in public fields.
 */
package com.mirazo.weatheraverager.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import com.mirazo.weatheraverager.utils.RecyclerHelper;
import app.ui.adapters.LocationListAdapter;
import app.ui.callbacks.LocationsSheetCallback;
import app.ui.callbacks.LocationsSheetListener;
import app.weather.model.Weather;

/**
 * Bottom sheet listing the saved locations: a tap selects one, the last row adds one and a long
 * press asks to remove one.
 */
public class LocationsBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Starts as an empty list, so a null argument or the no-argument constructor still gives the
     * adapter a valid list.
     */
    public List<Weather> locations = new ArrayList<>();
    public int selectedLocationId;
    public int tempUnit = 10;
    /**
     * -1 stands for no GPS entry. The adapter also receives -1 whenever gpsAdded is false,
     * whatever id is stored here.
     */
    public int gpsLocationId = -1;
    public boolean gpsAdded;

    public LocationsBottomSheetFragment() {
    }

    public LocationsBottomSheetFragment(List<Weather> locations, int selectedLocationId, int tempUnit, int gpsLocationId, boolean gpsAdded) {
        if (locations != null) this.locations = locations;
        this.selectedLocationId = selectedLocationId;
        this.tempUnit = tempUnit;
        this.gpsLocationId = gpsLocationId;
        this.gpsAdded = gpsAdded;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        RecyclerHelper.configureRecycler(recyclerView);
        // The GPS marker is only shown while a GPS location is tracked.
        recyclerView.setAdapter(new LocationListAdapter(locations, gpsAdded ? gpsLocationId : -1, selectedLocationId,
                tempUnit, new LocationsSheetCallback(this), new LocationsSheetListener(this)));
        return recyclerView;
    }
}
