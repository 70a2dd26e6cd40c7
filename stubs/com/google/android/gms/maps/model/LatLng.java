// Stand-in for Google Maps' LatLng (com.google.android.gms:play-services-maps), which no registry
// here serves.
package com.google.android.gms.maps.model;

import java.io.Serializable;

/** A point on the earth, in degrees. */
public final class LatLng implements Serializable {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
