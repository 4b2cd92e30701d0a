// Stand-in for Google Places (com.google.android.libraries.places, Google-only, needs an API key and network): only the
// members the app calls. The autocomplete result carries the place chosen on its search screen.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN, OVERLAY
}
