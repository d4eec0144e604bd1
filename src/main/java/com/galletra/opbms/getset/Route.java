/*
 * The same class carries either a route (name, id, number) or one point on it (point id, point
 * name, position). Nothing marks which kind an instance is, so fields that were not set stay null
 * or 0.
 */
package com.galletra.opbms.getset;

/**
 * A bus route, or one of its points, with its position.
 */
public class Route {
    private String RouteName;
    private int VehicleRouteId;
    /**
     * The route number is text, while VehicleRouteId is an int that is 0 until set.
     */
    private String VehicleRouteNumber;
    /**
     * The point id can be set but has no getter in this class.
     */
    private int VehicleRoutePointId;
    private String RoutePoint;
    /**
     * Latitude and Longitude are doubles that default to 0.0, so a position that was never set
     * reads as 0,0 rather than as missing.
     */
    private double Latitude;
    private double Longitude;

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String RouteName) {
        this.RouteName = RouteName;
    }

    public int getVehicleRouteId() {
        return VehicleRouteId;
    }

    public void setVehicleRouteId(int VehicleRouteId) {
        this.VehicleRouteId = VehicleRouteId;
    }

    public String getVehicleRouteNumber() {
        return VehicleRouteNumber;
    }

    public void setVehicleRouteNumber(String VehicleRouteNumber) {
        this.VehicleRouteNumber = VehicleRouteNumber;
    }

    public void setVehicleRoutePointId(int VehicleRoutePointId) {
        this.VehicleRoutePointId = VehicleRoutePointId;
    }

    public String getRoutePoint() {
        return RoutePoint;
    }

    public void setRoutePoint(String RoutePoint) {
        this.RoutePoint = RoutePoint;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }
}
