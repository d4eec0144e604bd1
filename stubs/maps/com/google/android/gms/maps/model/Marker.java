/*
 * Stand-in for the Google Maps Android API, which is not served here. It keeps what a screen adds
 * to the map so the result can be read, and draws nothing.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng mPosition;
    private final String mTitle;
    private final BitmapDescriptor mIcon;
    private boolean mInfoWindowShown;

    public Marker(MarkerOptions options) {
        mPosition = options.position;
        mTitle = options.title;
        mIcon = options.icon;
    }

    public void showInfoWindow() {
        mInfoWindowShown = true;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }
}
