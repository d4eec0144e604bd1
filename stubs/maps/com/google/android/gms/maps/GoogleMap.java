/*
 * Stand-in for the Google Maps Android API, which is not served here. It keeps what a screen adds
 * to the map so the result can be read, and draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private LatLng mCameraTarget;
    private float mZoom;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        return polyline;
    }

    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            mCameraTarget = update.target;
        }
        if (update.zoom >= 0) {
            mZoom = update.zoom;
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /** What the screen has put on the map, for a reader of this stand-in. */
    public List<Marker> getMarkers() {
        return mMarkers;
    }

    public List<Polyline> getPolylines() {
        return mPolylines;
    }

    public LatLng getCameraTarget() {
        return mCameraTarget;
    }

    public float getZoom() {
        return mZoom;
    }
}
