// Stand-in for Google Places (com.google.android.libraries.places, Google-only, needs an API key and network): only the
// members the app calls. The autocomplete result carries the place chosen on its search screen.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

// The search intent goes to the stand-in's AutocompleteActivity, which answers ACTION_AUTOCOMPLETE; it sends
// the chosen place back in the EXTRA_PLACE_* extras (address components from the smallest to the country).
public final class Autocomplete {
    public static final String ACTION_AUTOCOMPLETE = "com.google.android.libraries.places.widget.AUTOCOMPLETE";
    public static final String EXTRA_MODE = "places/mode";
    public static final String EXTRA_FIELDS = "places/fields";
    public static final String EXTRA_TYPE_FILTER = "places/type_filter";
    public static final String EXTRA_PLACE_ID = "places/place_id";
    public static final String EXTRA_PLACE_NAME = "places/place_name";
    public static final String EXTRA_PLACE_LAT = "places/place_lat";
    public static final String EXTRA_PLACE_LNG = "places/place_lng";
    public static final String EXTRA_PLACE_ADDRESS_COMPONENTS = "places/place_address_components";
    public static final String EXTRA_STATUS_CODE = "places/status_code";
    public static final String EXTRA_STATUS_MESSAGE = "places/status_message";

    private Autocomplete() {
    }

    /**
     * The place is rebuilt from separate extras. With no latitude extra the position is null, and
     * the id stays null because AutocompleteActivity never sets one.
     */
    public static Place getPlaceFromIntent(Intent intent) {
        List<AddressComponent> components = new ArrayList<>();
        String[] names = intent.getStringArrayExtra(EXTRA_PLACE_ADDRESS_COMPONENTS);
        if (names != null) for (String name : names) components.add(new AddressComponent(name));
        LatLng latLng = intent.hasExtra(EXTRA_PLACE_LAT)
                ? new LatLng(intent.getDoubleExtra(EXTRA_PLACE_LAT, 0), intent.getDoubleExtra(EXTRA_PLACE_LNG, 0)) : null;
        return new Place(intent.getStringExtra(EXTRA_PLACE_ID), intent.getStringExtra(EXTRA_PLACE_NAME), latLng,
                new AddressComponents(components));
    }

    public static Status getStatusFromIntent(Intent intent) {
        return new Status(intent.getIntExtra(EXTRA_STATUS_CODE, 8), intent.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    public static final class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private TypeFilter typeFilter;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public IntentBuilder setTypeFilter(TypeFilter filter) {
            typeFilter = filter;
            return this;
        }

        public Intent build(Context context) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field field : fields) names.add(field.name());
            // The action resolves only within the app's own package, so the app must declare an
            // activity for it; the Places SDK opens its own search screen instead.
            Intent intent = new Intent(ACTION_AUTOCOMPLETE).setPackage(context.getPackageName());
            intent.putExtra(EXTRA_MODE, mode.name());
            intent.putStringArrayListExtra(EXTRA_FIELDS, names);
            if (typeFilter != null) intent.putExtra(EXTRA_TYPE_FILTER, typeFilter.name());
            return intent;
        }
    }
}
