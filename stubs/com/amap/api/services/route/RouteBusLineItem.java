// Stand-in for the AMap SDK's RouteBusLineItem (the real SDK can't run here): a plain holder of one bus or metro line used by a plan.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * AMap's class implements Parcelable; this stub does not, so it cannot be written to a Parcel or
 * passed in an Intent.
 */
public class RouteBusLineItem {
    private String busLineName;
    private String busLineId;
    private String busLineType;
    private BusStationItem departureBusStation;
    private BusStationItem arrivalBusStation;
    private String terminalStation;
    private String originatingStation;
    private float duration;
    private int passStationNum;
    private String busCompany;
    private String cityCode;
    private float basicPrice;
    private float totalPrice;
    private float distance;
    private String firstBusTime;
    private String lastBusTime;
    private List<LatLonPoint> bounds = new java.util.ArrayList<>();
    private List<LatLonPoint> directionsCoordinates = new java.util.ArrayList<>();
    private List<BusStationItem> passStations = new java.util.ArrayList<>();
    private List<LatLonPoint> polyline = new java.util.ArrayList<>();

    public RouteBusLineItem() {
    }

    public String getBusLineName() {
        return busLineName;
    }

    public void setBusLineName(String busLineName) {
        this.busLineName = busLineName;
    }

    public String getBusLineId() {
        return busLineId;
    }

    public void setBusLineId(String busLineId) {
        this.busLineId = busLineId;
    }

    public String getBusLineType() {
        return busLineType;
    }

    public void setBusLineType(String busLineType) {
        this.busLineType = busLineType;
    }

    public BusStationItem getDepartureBusStation() {
        return departureBusStation;
    }

    public void setDepartureBusStation(BusStationItem departureBusStation) {
        this.departureBusStation = departureBusStation;
    }

    public BusStationItem getArrivalBusStation() {
        return arrivalBusStation;
    }

    public void setArrivalBusStation(BusStationItem arrivalBusStation) {
        this.arrivalBusStation = arrivalBusStation;
    }

    public String getTerminalStation() {
        return terminalStation;
    }

    public void setTerminalStation(String terminalStation) {
        this.terminalStation = terminalStation;
    }

    public String getOriginatingStation() {
        return originatingStation;
    }

    public void setOriginatingStation(String originatingStation) {
        this.originatingStation = originatingStation;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public int getPassStationNum() {
        return passStationNum;
    }

    public void setPassStationNum(int passStationNum) {
        this.passStationNum = passStationNum;
    }

    public String getBusCompany() {
        return busCompany;
    }

    public void setBusCompany(String busCompany) {
        this.busCompany = busCompany;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public float getBasicPrice() {
        return basicPrice;
    }

    public void setBasicPrice(float basicPrice) {
        this.basicPrice = basicPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getFirstBusTime() {
        return firstBusTime;
    }

    public void setFirstBusTime(String firstBusTime) {
        this.firstBusTime = firstBusTime;
    }

    public String getLastBusTime() {
        return lastBusTime;
    }

    public void setLastBusTime(String lastBusTime) {
        this.lastBusTime = lastBusTime;
    }

    public List<LatLonPoint> getBounds() {
        return bounds;
    }

    public void setBounds(List<LatLonPoint> bounds) {
        this.bounds = bounds;
    }

    public List<LatLonPoint> getDirectionsCoordinates() {
        return directionsCoordinates;
    }

    public void setDirectionsCoordinates(List<LatLonPoint> directionsCoordinates) {
        this.directionsCoordinates = directionsCoordinates;
    }

    public List<BusStationItem> getPassStations() {
        return passStations;
    }

    public void setPassStations(List<BusStationItem> passStations) {
        this.passStations = passStations;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }
}
