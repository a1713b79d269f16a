/*
 * Receives the result of one location request. Either location callback stores the fix in the
 * provider's lastLocation and then unregisters the listener, so the request ends after its first
 * fix. Provider status callbacks are ignored.
 */
package com.taobao.tae.sdk.amap.location;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德位置更新监听器。在接收到新的位置数据时触发
 * 
 */
final class LocationUpdateListener implements AMapLocationListener {
	LocationUpdateListener(final LocationRequestTask requestTask) {
		this.requestTask = requestTask;
	}

	final LocationRequestTask requestTask;

	@Override
	public final void onLocationChanged(final Location location) {
		this.requestTask.provider.lastLocation = location;
		this.requestTask.locationManager.removeUpdates(this);
	}

	@Override
	public final void onLocationChanged(final AMapLocation location) {
		this.requestTask.provider.lastLocation = location;
		// Unregistering here turns the listener into a one-shot request instead of continuous
		// updates.
		this.requestTask.locationManager.removeUpdates(this);
	}

	@Override
	public final void onProviderDisabled(final String provider) {
	}

	@Override
	public final void onProviderEnabled(final String provider) {
	}

	@Override
	public final void onStatusChanged(final String provider, final int status, final Bundle extras) {
	}

}
