/*
 * Static holders that LocationComponent.start fills and the provider reads, null until start runs.
 */
package com.taobao.tae.sdk.amap.location;

import android.content.Context;

import com.alibaba.sdk.android.executor.ExecutorService;

public final class GlobalServices {
	public static Context appContext;
	public static ExecutorService executorService;
}
