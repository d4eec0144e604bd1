/*
 * Holds one position and its address text, all with plain accessors.
 */
package com.galletra.opbms.getset;

/**
 * One point of a bus route: its position and address.
 */
public class RoutePointsByRouteId {
    /**
     * Lat and Lan are doubles, 0.0 until set, so an unset point reads as zeros.
     */
    private double Lat;
    private double Lan;
    /**
     * Null until setAdressName runs, and stored exactly as given.
     */
    private String AdressName;

    public double getLat() {
        return Lat;
    }

    public void setLat(double Lat) {
        this.Lat = Lat;
    }

    public double getLan() {
        return Lan;
    }

    public void setLan(double Lan) {
        this.Lan = Lan;
    }

    public String getAdressName() {
        return AdressName;
    }

    public void setAdressName(String AdressName) {
        this.AdressName = AdressName;
    }
}
