// Stand-in for Google Places (com.google.android.libraries.places, Google-only, needs an API key and network): only the
// members the app calls. The autocomplete result carries the place chosen on its search screen.
package com.google.android.libraries.places.api.model;

public final class AddressComponent {
    private final String name;

    /**
     * Only a name is kept here; the Places SDK's component also has a short name and types.
     */
    public AddressComponent(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
