/*
 * A Runnable that initialises the Places SDK with the application context and the API key from
 * string resources; this has to happen before any Places call, such as the autocomplete search.
 */
package com.mirazo.weatheraverager.ui.activities;

import com.google.android.libraries.places.api.Places;
import com.mirazo.weatheraverager.R;

/**
 * Initialises the Places SDK off the main thread.
 */
public final class PlacesInitRunnable implements Runnable {
    public final MainActivity activity;

    public PlacesInitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Places.initialize(activity.getApplicationContext(), activity.getString(R.string.places_api_key));
    }
}
