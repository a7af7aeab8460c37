/*
 * Stand-in for com.baidu.location.BDLocation of the Baidu location SDK (not served by any
 * registry). Only the members the app calls. A new BDLocation is a result without a fix: no
 * address, coordinates 0.
 */
package com.baidu.location;

public class BDLocation {

    /** Baidu's location type code for "no result". */
    private int locType = 0;
    private double latitude;
    private double longitude;
    private float radius;
    private Address address;

    public BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    /** Null when the location has no address. */
    public Address getAddress() {
        return address;
    }

    public String getProvince() {
        return address == null ? null : address.province;
    }

    public String getCity() {
        return address == null ? null : address.city;
    }

    public String getDistrict() {
        return address == null ? null : address.district;
    }
}
