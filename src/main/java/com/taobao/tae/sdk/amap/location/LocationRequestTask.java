/*
 * Runnable posted to the executor that asks the AMap manager for "lbs" location data. It passes a
 * listener that writes the result back into the provider.
 */
package com.taobao.tae.sdk.amap.location;

import com.amap.api.location.LocationManagerProxy;

/**
 * 定位请求任务。向高德发出定位请求
 * 
 */
final class LocationRequestTask implements Runnable {
	LocationRequestTask(final AmapLocationProvider provider, final LocationManagerProxy locationManager) {
		this.provider = provider;
		this.locationManager = locationManager;
	}

	final AmapLocationProvider provider;
	final LocationManagerProxy locationManager;

	@Override
	public final void run() {
		this.locationManager.requestLocationData("lbs", -1L, 0.0F, new LocationUpdateListener(this));
	}
}
