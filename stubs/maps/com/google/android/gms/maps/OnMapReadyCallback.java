/*
 * Stand-in for the Google Maps Android API, which is not served here. It keeps what a screen adds
 * to the map so the result can be read, and draws nothing.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
