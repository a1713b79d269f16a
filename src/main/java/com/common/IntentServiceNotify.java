/*
 * IntentService that saves the current day, as an eight-digit year-month-day string, into
 * preferences at most once per day. Each onStart registers a broadcast receiver for ACTION_SEND,
 * built in onCreate, and onDestroy unregisters it and clears the field. onHandleIntent compares
 * today with the stored value and writes only when they differ.
 */
package com.common;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.util.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IntentServiceNotify extends IntentService {
	private static final String ACTION_SEND = "com.android.u1city.shop.IntentServiceNotify.responseReceiverss";// 接受返回广播

	private ResponseBroadcastReceiver receiver;// 广播接收者

	public class ResponseBroadcastReceiver extends BroadcastReceiver {// 广播接收者

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase(ACTION_SEND)) {
			}
		}
	}

	public IntentServiceNotify() {
		super("IntentServiceNotify");
	}

	@Override
	public void onCreate() {
		// The receiver is built here so that it exists before onStart registers it.
		receiver = new ResponseBroadcastReceiver();// 初始化对象
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		IntentFilter sendCenter = new IntentFilter(ACTION_SEND);// 初始化过滤器,设置过滤action=ACTION_SEND
		registerReceiver(receiver, sendCenter);
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// 判断今天是否已记录，没有则记录
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// preDay is the last stored day string, compared ignoring case. When it differs, today's
		// value is saved, so later calls on the same day skip the write.
		String preDay = PrefsUtils.getNotification(IntentServiceNotify.this);
		if(!day.equalsIgnoreCase(preDay)) {
			PrefsUtils.setNotification(IntentServiceNotify.this, day);
			Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		}
	}
}
