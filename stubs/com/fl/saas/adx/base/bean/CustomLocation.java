// Stand-in for the FL ad SDK's location bean: the latitude and longitude that the app gives instead of the device's.
package com.fl.saas.adx.base.bean;

public class CustomLocation {
    private final double lat;
    private final double lng;

    public CustomLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
