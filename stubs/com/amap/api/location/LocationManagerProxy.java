// Stand-in for the AMap location SDK's LocationManagerProxy (not served): reports to listeners only the location a test set.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    private static AMapLocation testLocation;
    /** 所有在等位置的监听（跨实例），destroy 只清本实例的 */
    private static final List<Registration> registrations = new ArrayList<Registration>();

    private static class Registration {
        final LocationManagerProxy proxy;
        final AMapLocationListener listener;

        Registration(LocationManagerProxy proxy, AMapLocationListener listener) {
            this.proxy = proxy;
            this.listener = listener;
        }
    }

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * 仅测试用：设定当前位置并在主线程报给所有在等的监听；null 表示没有定位结果
     */
    public static void setTestLocation(AMapLocation location) {
        testLocation = location;
        if (location == null) {
            return;
        }
        List<Registration> copy;
        synchronized (registrations) {
            copy = new ArrayList<Registration>(registrations);
        }
        for (Registration registration : copy) {
            deliver(registration, location);
        }
    }

    /** 登记监听；已有测试设定的位置时在主线程报给它 */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        // In this stub, provider, minTime and minDistance are ignored and the listener gets only
        // the location a test sets. The SDK instead uses them to pick the location source and how
        // often to report.
        Registration registration = new Registration(this, listener);
        synchronized (registrations) {
            registrations.add(registration);
        }
        AMapLocation location = testLocation;
        if (location != null) {
            deliver(registration, location);
        }
    }

    public AMapLocation getLastKnownLocation(String provider) {
        return testLocation;
    }

    public void removeUpdates(AMapLocationListener listener) {
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                if (registrations.get(i).proxy == this && registrations.get(i).listener == listener) {
                    registrations.remove(i);
                }
            }
        }
    }

    public void destroy() {
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                if (registrations.get(i).proxy == this) {
                    registrations.remove(i);
                }
            }
        }
    }

    // 送达时监听仍登记着才报
    private static void deliver(final Registration registration, final AMapLocation location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean registered;
                synchronized (registrations) {
                    registered = registrations.contains(registration);
                }
                if (registered) {
                    registration.listener.onLocationChanged(location);
                }
            }
        });
    }
}
