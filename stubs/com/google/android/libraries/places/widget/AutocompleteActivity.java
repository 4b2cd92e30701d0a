// Stand-in for the search screen of Google Places (com.google.android.libraries.places, Google-only, needs an API key
// and network): the activity that answers Autocomplete's intent. It looks the typed name up with the device's
// Geocoder and returns the chosen match in the extras that Autocomplete.getPlaceFromIntent reads.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AutocompleteActivity extends Activity {
    private final ExecutorService lookups = Executors.newSingleThreadExecutor();
    private final List<Address> matches = new ArrayList<>();
    private ArrayAdapter<String> labels;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText name = new EditText(this);
        name.setId(android.R.id.edit);
        name.setSingleLine(true);
        name.setHint(android.R.string.search_go);
        name.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        name.setOnEditorActionListener((view, action, event) -> {
            search(view.getText().toString().trim());
            return true;
        });
        message = new TextView(this);
        message.setId(android.R.id.empty);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        labels = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(labels);
        list.setOnItemClickListener((parent, view, position, id) -> choose(matches.get(position)));
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(name);
        screen.addView(message);
        screen.addView(list);
        setContentView(screen);
    }

    @Override
    protected void onDestroy() {
        lookups.shutdown();
        super.onDestroy();
    }

    /** The lookup blocks, so it runs off the main thread; an empty name searches nothing. */
    private void search(String name) {
        if (name.isEmpty()) return;
        Geocoder geocoder = new Geocoder(this);
        lookups.execute(() -> {
            try {
                // The mode, field and type-filter extras of the calling intent are never read, so
                // every search is the same Geocoder lookup of at most ten addresses.
                List<Address> found = geocoder.getFromLocationName(name, 10);
                runOnUiThread(() -> show(found == null ? new ArrayList<>() : found));
            } catch (IOException e) {
                // A failed lookup only shows its message; this activity never returns an error
                // result with a status, as the Places search screen does.
                runOnUiThread(() -> message.setText(e.getMessage()));
            }
        });
    }

    /** The callers search regions: a match is an address with coordinates and a region's name. */
    private void show(List<Address> found) {
        matches.clear();
        labels.clear();
        for (Address address : found) {
            List<String> names = regions(address);
            if (!address.hasLatitude() || !address.hasLongitude() || names.isEmpty()) continue;
            matches.add(address);
            labels.add(String.join(", ", names));
        }
        message.setText(matches.isEmpty() ? "No place matches." : "");
    }

    /** The address's region names, from the smallest to the country. */
    private static List<String> regions(Address address) {
        List<String> names = new ArrayList<>();
        for (String name : new String[]{address.getLocality(), address.getSubAdminArea(), address.getAdminArea(), address.getCountryName()}) {
            if (name != null && !names.contains(name)) names.add(name);
        }
        return names;
    }

    private void choose(Address address) {
        List<String> names = regions(address);
        // The result has a name, coordinates and region names but never an id, whatever fields
        // were asked for.
        setResult(RESULT_OK, new Intent()
                .putExtra(Autocomplete.EXTRA_PLACE_NAME, names.get(0))
                .putExtra(Autocomplete.EXTRA_PLACE_LAT, address.getLatitude())
                .putExtra(Autocomplete.EXTRA_PLACE_LNG, address.getLongitude())
                .putExtra(Autocomplete.EXTRA_PLACE_ADDRESS_COMPONENTS, names.toArray(new String[0])));
        finish();
    }
}
