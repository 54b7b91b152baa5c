// Stand-in for the BeiZi ad SDK's location that the app may hand it.
package com.beizi.ad.model;

public class BeiZiLocation {
    public double longitude;
    public double latitude;
}
