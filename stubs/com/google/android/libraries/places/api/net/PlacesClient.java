// Stand-in for Google Places' PlacesClient (com.google.android.libraries.places:places, not served
// here): the app only creates it.
package com.google.android.libraries.places.api.net;

/** A client of the Places service. */
public interface PlacesClient {
}
