/*
 * Stand-in for the Google Maps Android API, which is not served here. It keeps what a screen adds
 * to the map so the result can be read, and draws nothing.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<LatLng> mPoints;

    public Polyline(PolylineOptions options) {
        mPoints = options.points;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
