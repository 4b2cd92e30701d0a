// Stand-in for the Places SDK's client type (com.google.android.libraries.places), which no registry here serves:
// the app only declares a field of this type and calls none of its members.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
