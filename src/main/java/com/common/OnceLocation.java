/*
 * Obtains a single position fix through the AMap LocationManagerProxy. requestLocation creates the
 * manager and registers this object for updates, but only when no request is live. The first
 * AMapLocation with error code 0 is passed to both optional listeners, and stopLocation then
 * removes updates, destroys the manager and clears the field. Failed or null results are ignored,
 * so the request keeps waiting. Listeners must be set before the fix arrives to receive it.
 */
package com.common;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/**
 * 只会请求一次坐标
 * 调用<p><p>
 *
 * <code>onceLocation.setListener(this);</code><br>
 * <code>onceLocation.requestLocation(this);</code><p>
 * 释放资源<p>
 * <code>onceLocation.stopLocation();</code>
 */
public class OnceLocation implements AMapLocationListener {

    private LocationManagerProxy locationManager;
    private OnLocationListener listener;
    private OnLocationListener2 listener2;

    public void setListener(OnLocationListener listener) {
        this.listener = listener;
    }

    public void requestLocation(Context context){
        // The null check makes repeated calls do nothing while a request is live; once
        // stopLocation clears the field, a new call starts a fresh request.
        if(locationManager==null) {
            locationManager = LocationManagerProxy.getInstance(context);
            locationManager.requestLocationData("lbs", 2 * 10 * 1000, 10, this);
        }
    }

    public void stopLocation(){
        if(locationManager!=null){
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        // Cleared outside the check, so the object is always left ready for a new requestLocation.
        locationManager=null;
    }

    /**
     * These platform LocationListener callbacks are left empty; results arrive only through the
     * AMapLocation overload.
     */
    @Override
    public void onLocationChanged(Location location) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {}

    public void setListener2(OnLocationListener2 listener2) {
        this.listener2 = listener2;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result or a non-zero error code is skipped without stopping, so updates continue
        // until a good fix arrives.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0){
            if(listener!=null)
                listener.onLocation(amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getCity());
            if(listener2!=null)
                listener2.onLocation(amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getAddress(),amapLocation.getAddress());
            // Tearing down right after delivery is what makes each request deliver one successful
            // fix.
            stopLocation();
        }
    }

    public interface OnLocationListener {
        public void onLocation(double latitude, double longitude, String cityName);
    }

    public interface OnLocationListener2 {
        /**
         * 定位回调接口
         * @param latitude      //纬度
         * @param longitude     //经度
         * @param shortAddress  //短地址
         * @param longAddress   //长地址
         */
        public void onLocation(double latitude, double longitude, String shortAddress, String longAddress);
    }
}
