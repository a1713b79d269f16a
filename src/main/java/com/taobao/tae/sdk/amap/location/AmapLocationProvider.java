/*
 * Supplies device locations from the AMap location library: constructing it queues one location
 * request on the shared executor. A listener later stores the fix in lastLocation, which both
 * getters fall back on.
 */
package com.taobao.tae.sdk.amap.location;

import android.location.Location;

import com.alibaba.sdk.android.location.LocationServiceProvider;
import com.alibaba.sdk.android.trace.AliSDKLogger;
import com.amap.api.location.LocationManagerProxy;

public class AmapLocationProvider implements LocationServiceProvider {
	private static final String logTag = AmapLocationProvider.class.getSimpleName();
	/**
	 * Written by LocationUpdateListener when a fix arrives, and null until then.
	 */
	Location lastLocation;

	/**
	 * Exceptions, such as GlobalServices not being set yet, are logged rather than thrown.
	 */
	public AmapLocationProvider() {
		try {
			this.requestSingleLocationUpdate();
		} catch (final Exception e) {
			AliSDKLogger.e(logTag,
			        "Fail to request single location update, the error message is "
			                + e.getMessage(), e);
		}
	}

	@Override
	public Location getLastKnownLocation() {
		final LocationManagerProxy locationManager = LocationManagerProxy.getInstance(GlobalServices.appContext);
		// Prefers the library's cached "lbs" fix and uses the stored field only when that is null.
		final Location location = locationManager.getLastKnownLocation("lbs");
		if (location == null) {
			return this.lastLocation;
		}
		return location;
	}

	@Override
	public Location requestSingleLocationUpdate() {
		final LocationManagerProxy locationManager = LocationManagerProxy.getInstance(GlobalServices.appContext);
		GlobalServices.executorService.postHandlerTask(new LocationRequestTask(this, locationManager));
		// Returns at once with the previously stored value, possibly null, because the new fix
		// arrives later.
		return this.lastLocation;
	}

}
