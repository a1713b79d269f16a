// Stand-in for the AMap location SDK's AMapLocation (not served): a fix with city and address.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {

    private String city;
    private String address;
    private AMapLocException exception = new AMapLocException(0);

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public void setAMapException(AMapLocException exception) {
        this.exception = exception;
    }
}
