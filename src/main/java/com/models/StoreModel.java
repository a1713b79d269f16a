// 代金券可用的一家门店
package com.models;

import java.io.Serializable;

/**
 * One store location; all four fields are set independently and none is checked.
 */
public class StoreModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String storeName;// 门店名称
    private String address;// 门店地址
    /**
     * lat and lng are plain doubles defaulting to 0.0, so an unset position cannot be told apart
     * from a real point at 0, 0.
     */
    private double lat;// 纬度
    private double lng;// 经度

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
