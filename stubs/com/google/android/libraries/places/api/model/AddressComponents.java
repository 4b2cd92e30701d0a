// Stand-in for Google Places (com.google.android.libraries.places, Google-only, needs an API key and network): only the
// members the app calls. The autocomplete result carries the place chosen on its search screen.
package com.google.android.libraries.places.api.model;

import java.util.Collections;
import java.util.List;

public final class AddressComponents {
    private final List<AddressComponent> components;

    public AddressComponents(List<AddressComponent> components) {
        this.components = Collections.unmodifiableList(components);
    }

    public List<AddressComponent> asList() { return components; }
}
