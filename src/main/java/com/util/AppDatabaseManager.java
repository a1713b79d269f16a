/*
 * Keeps one shared writable SQLite connection, opened from DatabaseHelper when the singleton is
 * first built, and offers read and write helpers over four tables: per-customer search history,
 * one customer account record, and two tables that each cache one JSON document. The save methods
 * for the account and JSON tables clear the table before inserting, so each holds only the latest
 * value, while updateCustomerInfo patches the stored account in place. Reads return lists ordered
 * newest ID first. On an exception they print it and return whatever rows were already read. Every
 * method except getDatabase works on the field opened at construction.
 */
package com.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.rensarex.customer.model.CustomerAccount;

import com.common.DatabaseHelper;
import com.common.Logger;
import com.models.BaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class AppDatabaseManager {
	/**
	 * Opened once in the constructor and never reassigned; close() closes it, but the singleton
	 * keeps holding it.
	 */
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	/**
	 * volatile so that the double-checked lock in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile AppDatabaseManager instance;

	private AppDatabaseManager(Context context) {
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * The Context from the first call builds the helper; contexts passed later are ignored because
	 * the existing instance is returned unchanged.
	 */
	public static AppDatabaseManager getInstance(Context context) {
		if (instance == null) {
			synchronized (AppDatabaseManager.class) {
				if (instance == null) {
					instance = new AppDatabaseManager(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Closes the shared connection without clearing the singleton, so later getInstance callers
	 * get this same object with a closed field; only getDatabase reopens through the helper.
	 */
	public void close() {
		if (database != null) database.close();
	}

	/**
	 * When the field is closed, returns a connection from dbHelper.getWritableDatabase() without
	 * storing it, so the other methods still use the closed field.
	 */
	public SQLiteDatabase getDatabase() {
		return database.isOpen() ? database : dbHelper.getWritableDatabase();
	}


	/**
	 * Returns the history rows for one type and customer, newest first by ID. Each row becomes a
	 * BaseModel holding the row ID, the searchText as content and the type copied from the
	 * argument. No matching rows gives an empty list.
	 */
	public ArrayList<BaseModel> getSearchHistory(int searchType, int customerId) {
		ArrayList<BaseModel> list = new ArrayList<BaseModel>();
		String sql = "select * from t_history where searchType = " + searchType + " and customerId = " + customerId + " order by ID desc";
		Logger.println(sql);
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			try {
				// Rewinds to before the first row so that the first moveToNext lands on row 0.
				cursor.moveToPosition(-1);
				while (cursor.moveToNext()) {
					BaseModel search = new BaseModel();
					search.setId((cursor.getInt(cursor.getColumnIndex("ID"))));
					search.setContent(cursor.getString(cursor.getColumnIndex("searchText")));
					search.setType(searchType);
					list.add(search);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) cursor.close();
			}
		}
		return list;
	}

	/**
	 * Inserts the text for this customer unless a row with the same text and customerId already
	 * exists. searchType is not part of that check, so text already saved under one type is
	 * refused under any other. Returns true only when insert yields a row id above 0; the library
	 * returns -1 when the insert fails.
	 */
	public boolean addSearchHistory(String strSearchText, int searchType, int customerId) {
		boolean bResult = false;
		String sql = "select searchText from t_history where searchText=? and customerId = " + customerId;
		Logger.println(sql);
		Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(strSearchText)});
		if (cursor != null) {
			try {
				cursor.moveToPosition(-1);
				// Any matching row means a duplicate, so the method returns false at once; the
				// finally block still closes the cursor.
				while (cursor.moveToNext()) {
					return bResult;
				}

				ContentValues values = new ContentValues();
				// Stored as epoch milliseconds; getSearchHistory sorts by ID, not by this time.
				values.put("searchTime", System.currentTimeMillis());
				values.put("searchText", strSearchText);
				values.put("searchType", searchType);
				values.put("customerId", customerId);
				long cnt = database.insert("t_history", null, values);
				if (cnt > 0) {
					bResult = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) cursor.close();
			}
		}
		return bResult;
	}

	/**
	 * Removes every history row for this type and customer pair; rows of other types or customers
	 * stay.
	 */
	public void deleteSearchHistory(int searchType, int customerId) {
		database.delete("t_history", "searchType = ? and customerId = ?", new String[]{searchType + "", customerId + ""});
	}

	/**
	 * Replaces the whole CustomerInfo table with one row built from the account, so only one
	 * account is stored at a time; a null account leaves the table untouched.
	 */
	public void saveCustomerInfo(CustomerAccount customer) {
		if (customer == null) return;

		database.delete("CustomerInfo", null, null);
		ContentValues values = new ContentValues();
		values.put("userid", customer.getUserId());
		values.put("shopid", customer.getShopId());
		values.put("usernick", customer.getUserNick());
		values.put("topuserid", customer.getTopUserId());
		values.put("name", customer.getName());
		values.put("mobile", customer.getMobile());
		values.put("gender", customer.getGender());
		values.put("refreshtoken", customer.getRefreshToken());
		values.put("accesstoken", customer.getAccessToken());
		values.put("businessid", customer.getBusinessId());
		values.put("code", customer.getAppCode());
		values.put("session", customer.getSession());
		values.put("logourl", customer.getLogoUrl());
		values.put("authenticated", customer.getAuthenticated());
		values.put("shopFrom", customer.getShopFrom());
		values.put("tmallShopName", customer.getTmallShopName());
		values.put("businessName", customer.getBusinessName());
		values.put("businessLogo", customer.getBusinessLogo());
		// The session token is stored under the targetAppKey column; updateCustomerInfo writes the
		// same pairing.
		values.put("targetAppKey", customer.getSessionToken());

		database.insert("CustomerInfo", null, values);

	}

	/**
	 * Replaces the cached homepage JSON with a single row holding its string form. When the
	 * connection is closed, both the delete and the insert are skipped, so the old row stays, yet
	 * the log line is still written.
	 */
	public void saveHomePageJson(JSONObject json) {
		if (json == null) return;

		if (database.isOpen()) {
			database.delete("newHomepage_Json", null, null);
		}
		ContentValues values = new ContentValues();
		values.put("newHomepageJson", json.toString());
		if (database.isOpen()) {
			database.insert("newHomepage_Json", null, values);
		}
		Logger.logSeedError("insertHomePageJson");
	}

	/**
	 * Parses each stored row back into a JSONObject, newest first. A row that fails to parse ends
	 * the loop, leaving the rows already parsed in the list. Unlike the other methods it is
	 * synchronized on this instance, so two calls of it never interleave.
	 */
	public synchronized ArrayList<JSONObject> getHomePageJson() {
		ArrayList<JSONObject> jsonList = new ArrayList<JSONObject>();
		String sql = "select * from newHomepage_Json order by ID desc";
		Logger.println(sql);
		Cursor cursor = database.rawQuery(sql, null);
		try {
			cursor.moveToPosition(-1);
			if (cursor != null) {
				cursor.moveToPosition(-1);
				while (cursor.moveToNext()) {
					JSONObject jsonObject = new JSONObject(
							cursor.getString(cursor.getColumnIndex("newHomepageJson")));
					jsonList.add(jsonObject);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return jsonList;
	}

	/**
	 * Same pattern as saveHomePageJson of clearing the table and inserting one row, but without
	 * the isOpen checks.
	 */
	public void saveTwoDimensionJson(JSONObject json) {
		if (json == null) return;

		database.delete("twoDimension_Json", null, null);
		ContentValues values = new ContentValues();
		values.put("CodeJson", json.toString());
		database.insert("twoDimension_Json", null, values);
		Logger.logSeedError("inserttwoDimensionJson");
	}

	/**
	 * Reads the CodeJson column in the same way getHomePageJson reads its column, newest row
	 * first.
	 */
	public ArrayList<JSONObject> getTwoDimensionJson() {
		ArrayList<JSONObject> jsonList = new ArrayList<JSONObject>();
		String sql = "select * from twoDimension_Json order by ID desc";
		Logger.println(sql);
		Cursor cursor = database.rawQuery(sql, null);
		try {
			cursor.moveToPosition(-1);
			if (cursor != null) {
				cursor.moveToPosition(-1);
				while (cursor.moveToNext()) {
					JSONObject jsonObject = new JSONObject(
							cursor.getString(cursor.getColumnIndex("CodeJson")));
					jsonList.add(jsonObject);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return jsonList;
	}

	/**
	 * Patches the stored account with only the fields the given object carries. A field cannot be
	 * cleared through this method: a value of 0 or an empty or literal "null" string leaves the
	 * stored column as it was.
	 */
	public void updateCustomerInfo(CustomerAccount customer) {
		if (customer == null) return;

		ContentValues values = new ContentValues();
		if (customer.getUserId() != 0) values.put("userid", customer.getUserId());
		if (!StringUtils2.isNullOrEmpty(customer.getShopId()))
			values.put("shopid", customer.getShopId());
		if (!StringUtils2.isNullOrEmpty(customer.getUserNick()))
			values.put("usernick", customer.getUserNick());
		if (!StringUtils2.isNullOrEmpty(customer.getTopUserId()))
			values.put("topuserid", customer.getTopUserId());
		if (!StringUtils2.isNullOrEmpty(customer.getName()))
			values.put("name", customer.getName());
		if (!StringUtils2.isNullOrEmpty(customer.getMobile()))
			values.put("mobile", customer.getMobile());
		if (!StringUtils2.isNullOrEmpty(customer.getGender()))
			values.put("gender", customer.getGender());
		if (!StringUtils2.isNullOrEmpty(customer.getRefreshToken()))
			values.put("refreshtoken", customer.getRefreshToken());
		if (!StringUtils2.isNullOrEmpty(customer.getAccessToken()))
			values.put("accesstoken", customer.getAccessToken());
		if (!StringUtils2.isNullOrEmpty(customer.getBusinessId()))
			values.put("businessid", customer.getBusinessId());
		if (!StringUtils2.isNullOrEmpty(customer.getAppCode()))
			values.put("code", customer.getAppCode());
		if (!StringUtils2.isNullOrEmpty(customer.getSession()))
			values.put("session", customer.getSession());
		if (!StringUtils2.isNullOrEmpty(customer.getLogoUrl()))
			values.put("logourl", customer.getLogoUrl());
		if (!StringUtils2.isNullOrEmpty(customer.getAuthenticated()))
			values.put("authenticated", customer.getAuthenticated());
		if (!StringUtils2.isNullOrEmpty(customer.getShopFrom()))
			values.put("shopFrom", customer.getShopFrom());
		if (!StringUtils2.isNullOrEmpty(customer.getTmallShopName()))
			values.put("tmallShopName", customer.getTmallShopName());


		if (customer.getGuiderId() != 0) values.put("guiderId", customer.getGuiderId());
		if (customer.getGuiderShopId() != 0)
			values.put("guiderShopId", customer.getGuiderShopId());
		if (!StringUtils2.isNullOrEmpty(customer.getGuiderCode()))
			values.put("guiderCode", customer.getGuiderCode());
		if (!StringUtils2.isNullOrEmpty(customer.getGuiderShopLogo()))
			values.put("guiderShopLogo", customer.getGuiderShopLogo());
		if (!StringUtils2.isNullOrEmpty(customer.getGuiderShopName()))
			values.put("guiderShopName", customer.getGuiderShopName());
		if (!StringUtils2.isNullOrEmpty(customer.getGuiderShopNotice()))
			values.put("guiderShopNotice", customer.getGuiderShopNotice());
		if (!StringUtils2.isNullOrEmpty(customer.getGuiderShopBack()))
			values.put("guiderShopBack", customer.getGuiderShopBack());


		// From here several columns are not named after their getters. Business tag, phone and
		// address go to guiderRealName, guiderNick and guiderLogo, and getBusinessInfo goes to
		// bussinessInfo. Keep both sides in step when renaming either one.
		if (!StringUtils2.isNullOrEmpty(customer.getBusinessTag()))
			values.put("guiderRealName", customer.getBusinessTag());
		if (!StringUtils2.isNullOrEmpty(customer.getBusinessPhone()))
			values.put("guiderNick", customer.getBusinessPhone());
		if (!StringUtils2.isNullOrEmpty(customer.getBusinessAddress()))
			values.put("guiderLogo", customer.getBusinessAddress());
		if (!StringUtils2.isNullOrEmpty(customer.getBusinessName()))
			values.put("businessName", customer.getBusinessName());
		if (!StringUtils2.isNullOrEmpty(customer.getBusinessLogo()))
			values.put("businessLogo", customer.getBusinessLogo());
		if (!StringUtils2.isNullOrEmpty(customer.getBusinessCode()))
			values.put("businessCode", customer.getBusinessCode());
		if (!StringUtils2.isNullOrEmpty(customer.getBusinessInfo()))
			values.put("bussinessInfo", customer.getBusinessInfo());


		if (!StringUtils2.isNullOrEmpty(customer.getSessionToken()))
			values.put("targetAppKey", customer.getSessionToken());
		// Only non-empty strings and non-zero ints are written, as for the fields above.
		if (!StringUtils2.isNullOrEmpty(customer.getGuiderName()))
			values.put("appLogo", customer.getGuiderName());
		// Guider getters fill app and store columns here. For example, getGuiderAvatar goes into
		// appName, getGuiderStatus into appType, getGuiderCheckStatus into storeId and
		// getGuiderScore into dynamicContentLine.
		if (!StringUtils2.isNullOrEmpty(customer.getGuiderAvatar()))
			values.put("appName", customer.getGuiderAvatar());
		if (customer.getGuiderStatus() != 0)
			values.put("appType", customer.getGuiderStatus());
		if (customer.getGuiderLevel() != 0)
			values.put("guiderType", customer.getGuiderLevel());
		if (!StringUtils2.isNullOrEmpty(customer.getGuiderMobile()))
			values.put("appDownloadUrl", customer.getGuiderMobile());
		if (customer.getGuiderCheckStatus() != 0)
			values.put("storeId", customer.getGuiderCheckStatus());
		if (!StringUtils2.isNullOrEmpty(customer.getGuiderAddress()))
			values.put("storeName", customer.getGuiderAddress());
		if (!StringUtils2.isNullOrEmpty(customer.getGuiderRemark()))
			values.put("majorBusines", customer.getGuiderRemark());
		if (customer.getGuiderScore() != 0)
			values.put("dynamicContentLine", customer.getGuiderScore());

		// There is no where clause, so every CustomerInfo row gets these values. Because
		// saveCustomerInfo keeps one row, that row is the single account. An empty table stays
		// empty, since update never inserts.
		database.update("CustomerInfo", values, null, null);
	}
}
