/*
 * Plugin entry point. On start it stores the Android context and executor in GlobalServices and
 * makes sure an AMap API key is available. It then registers an AmapLocationProvider as the
 * LocationServiceProvider unless configuration disables it. The key comes from manifest metadata
 * when present, and otherwise is read from the security guard store and written reflectively into
 * the library. stop does nothing.
 */
package com.taobao.tae.sdk.amap.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.sdk.android.app.AppContext;
import com.alibaba.sdk.android.executor.ExecutorService;
import com.alibaba.sdk.android.location.LocationServiceProvider;
import com.alibaba.sdk.android.plugin.PluginContext;
import com.alibaba.sdk.android.plugin.PluginLifecycleAdapter;
import com.alibaba.sdk.android.plugin.PluginLifecycleException;
import com.alibaba.sdk.android.security.SecurityGuardService;
import com.alibaba.sdk.android.trace.AliSDKLogger;

import java.lang.reflect.Field;
import java.util.Collections;

public class LocationComponent implements PluginLifecycleAdapter {

	private static final String logTag = LocationComponent.class.getSimpleName();

	private static void registerLocationProvider(final AppContext appContext,
	        final PluginContext pluginContext) {
		// Defaults to false, so the provider is registered unless "disableLocationServiceProvider"
		// is explicitly true.
		final boolean disable = pluginContext.getPluginConfigurations()
		        .getBooleanValue("disableLocationServiceProvider", false);
		if (disable) {
			return;
		}
		// Tags the provider with location_provider=amap. Constructing it immediately queues a
		// location request, so GlobalServices must already be set.
		appContext.registerService(new Class[] { LocationServiceProvider.class },
		        new AmapLocationProvider(), Collections.singletonMap("location_provider", "amap"));
	}

	private static boolean hasAmapKeyInManifest(final Context context) {
		ApplicationInfo appInfo;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
			        PackageManager.GET_META_DATA);
		} catch (final PackageManager.NameNotFoundException e) {
			// An unresolvable package name is treated the same as having no key.
			return false;
		}
		// A missing metadata bundle and an empty key string both count as no key.
		final boolean hasKey = (appInfo.metaData != null)
		        && !TextUtils.isEmpty(appInfo.metaData
		                .getString("com.amap.api.v2.apikey"));
		return hasKey;
	}

	@Override
	public void start(final AppContext appContext, final PluginContext pluginContext)
	        throws PluginLifecycleException {
		// Set first because constructing the provider, which happens below, reads both fields.
		GlobalServices.appContext = appContext.getAndroidContext();
		GlobalServices.executorService = appContext.getService(ExecutorService.class, null);
		if (hasAmapKeyInManifest(appContext.getAndroidContext())) {
			AliSDKLogger.w(logTag, "The amap key from manifest file is used");
			registerLocationProvider(appContext, pluginContext);
		} else {
			final SecurityGuardService securityGuardService = appContext.getService(
			        SecurityGuardService.class, null);
			final String amapServicesKey = securityGuardService
			        .getValueFromStaticDataStore("gaodeAppKey");
			// Only null aborts start; an empty string is still written.
			if (amapServicesKey == null) {
				throw new PluginLifecycleException("Unable to read amap key from the store");
			}
			final ClassLoader locationSdkClassLoader = LocationComponent.class.getClassLoader();
			try {
				final Class<?> clsAMapServicesCore = locationSdkClassLoader
				        .loadClass("com.amap.api.location.core.c");
				final Field fldApiKey = clsAMapServicesCore.getDeclaredField("a");
				fldApiKey.setAccessible(true);
				// The field is static, so the target object is null. Any failure to load the class
				// or set the field becomes a PluginLifecycleException, and the provider is then
				// never registered.
				fldApiKey.set(null, amapServicesKey);
			} catch (final Exception e) {
				//failed to set the amap api key
				throw new PluginLifecycleException("Fail to set AMap Services API Key", e);
			}
			registerLocationProvider(appContext, pluginContext);
		}
	}

	@Override
	public void stop(final AppContext appContext, final PluginContext pluginContext) {
	}

}
