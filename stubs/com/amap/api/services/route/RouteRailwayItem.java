// Stand-in for the AMap SDK's RouteRailwayItem (the real SDK can't run here): a plain holder of the railway part of a bus-plan leg.
package com.amap.api.services.route;

import java.util.List;

/**
 * AMap's class implements Parcelable; this stub does not, so it cannot be passed through a Parcel
 * or an Intent.
 */
public class RouteRailwayItem {
    private String ID;
    private String name;
    private String trip;
    private String type;
    private String time;
    private float distance;
    private RailwayStationItem departurestop;
    private RailwayStationItem arrivalstop;
    private List<RailwayStationItem> viastops = new java.util.ArrayList<>();
    private List<Railway> alters = new java.util.ArrayList<>();
    private List<RailwaySpace> spaces = new java.util.ArrayList<>();

    public RouteRailwayItem() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTrip() {
        return trip;
    }

    public void setTrip(String trip) {
        this.trip = trip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public RailwayStationItem getDeparturestop() {
        return departurestop;
    }

    public void setDeparturestop(RailwayStationItem departurestop) {
        this.departurestop = departurestop;
    }

    public RailwayStationItem getArrivalstop() {
        return arrivalstop;
    }

    public void setArrivalstop(RailwayStationItem arrivalstop) {
        this.arrivalstop = arrivalstop;
    }

    public List<RailwayStationItem> getViastops() {
        return viastops;
    }

    public void setViastops(List<RailwayStationItem> viastops) {
        this.viastops = viastops;
    }

    public List<Railway> getAlters() {
        return alters;
    }

    public void setAlters(List<Railway> alters) {
        this.alters = alters;
    }

    public List<RailwaySpace> getSpaces() {
        return spaces;
    }

    public void setSpaces(List<RailwaySpace> spaces) {
        this.spaces = spaces;
    }
}
