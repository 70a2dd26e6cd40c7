// Stand-in for Google Places' Place (com.google.android.libraries.places:places, not served here).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/** A place picked in the autocomplete screen: its address and location. */
public final class Place implements Serializable {
    private final String address;
    private final LatLng latLng;

    public Place(String address, LatLng latLng) {
        this.address = address;
        this.latLng = latLng;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /** The fields of a place that a request asks for. */
    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG
    }
}
