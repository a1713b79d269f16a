/*
 * Creates and upgrades the local SQLite database minishop.db at schema version 6 through the
 * SQLiteOpenHelper callbacks. onCreate builds the CustomerInfo table that
 * AppConfig.loadCustomerInfo reads, the BAIKE table, a search history table, a shopping preview
 * table and several small JSON cache tables. onUpgrade drops only CustomerInfo, BAIKE and
 * t_history, resets the two recommend times in preferences and reruns onCreate; because every
 * CREATE uses IF NOT EXISTS, the remaining tables keep their rows and their old columns.
 */
package com.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.util.PrefsUtils;

/**
 * Database Helper。负责客户数据的存取。 客户的基本信息（ACCOUNT信息和业务实体信息）
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
	// Raising this version above 6 makes existing installs run onUpgrade, which empties the
	// customer record, so AppConfig.isCustomerIncomplete reports true until a new row is saved.
	super(context, "minishop.db", null, 6);
    }

    /**
     * 数据库第一次创建时被调用
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
	Logger.println("..........DBService.......onCreate...........>");
	// Most early columns are NOT NULL without a default, so an insert must supply every one of
	// them or fail, while the guider and app columns default to '' or 0. Type names such as
	// guiderId or storeId are not standard SQL types; SQLite accepts any type name and still
	// applies the default 0. Column names here are the keys loadCustomerInfo looks up.
	db.execSQL(" Create table IF NOT EXISTS [CustomerInfo] ("
		+ "[userid] int not null default 0," + "[shopid] varchar(200) not null,"
		+ "[usernick] varchar(200) not null,"
		+ "[topuserid] varchar(200) not null,"
		+ "[name] varchar(200) not null," + "[mobile] varchar(200) not null,"
		+ "[gender] varchar(10) not null,"
		+ "[refreshtoken] varchar(200) not null,"
		+ "[accesstoken] varchar(200) not null,"
		+ "[businessid] varchar(200) not null,"
		+ "[code] varchar(200) not null,"
		+ "[session] varchar(500) not null,"
		+ "[logourl] varchar(500) not null,"
		+ "[authenticated] varchar(200) not null,"
		+ "[shopFrom] varchar(200) not null," + "[guiderShopLogo] varchar(200) default '',"
		+ "[guiderShopName] varchar(200) default '',"
		+ "[guiderShopNotice] varchar(200) default '',"
		+ "[guiderShopBack] varchar(500) default '',"
		+ "[guiderId] guiderId default 0," + "[guiderShopId] guiderShopId default 0,"
		+ "[guiderCode] varchar(500) default '',"
		+ "[guiderRealName] varchar(500) default '',"
		+ "[guiderNick] varchar(500) default '',"
		+ "[guiderLogo] varchar(500) default '',"
		+ "[businessName] varchar(500) default '',"
		+ "[businessLogo] varchar(500) default '',"
		+ "[businessCode] varchar(500) default '',"
		+ "[bussinessInfo] varchar(500) default '',"
		+ "[targetAppKey] varchar(500) default '',"
		+ "[appLogo] varchar(500) default '',"
		+ "[appName] varchar(500) default '',"
		+ "[appType]  appType default 0,"
		+ "[guiderType] guiderType default 0,"
		+ "[appDownloadUrl] varchar(500) default '',"
		+ "[storeId] storeId default 0,"
		+ "[storeName] varchar(500) default '',"
		+ "[majorBusines] varchar(500) default '',"
		+ "[dynamicContentLine] dynamicContentLine default 0,"
		+ "[tmallShopName] varchar(200)" + ");");
	// 百科表 创建
	StringBuffer baike_sql = new StringBuffer();
	// ID is an autoincrement key and itemWikipediaId has no unique constraint, so the same item
	// can be stored more than once.
	baike_sql.append("CREATE TABLE IF NOT EXISTS BAIKE(");
	baike_sql.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
	baike_sql.append("itemWikipediaId int not null,");
	baike_sql.append("title TEXT default '',");
	baike_sql.append("summary TEXT default '', ");
	baike_sql.append("picurl TEXT default '',");
	baike_sql.append("sharetime TEXT default '',");
	baike_sql.append("created TEXT default '',");
	baike_sql.append("publisher TEXT default '',");
	baike_sql.append("businessId TEXT default '',");
	baike_sql.append("recommend  int default 0,");
	baike_sql.append("itemwikipediatype TEXT default '',");
	baike_sql.append("shareOrderPic TEXT default '', ");
	baike_sql.append("publisherId TEXT default '', ");
	baike_sql.append("publisherUrl TEXT default '',");
	baike_sql.append("tmallShopLogo TEXT default '',");
	baike_sql.append("productPrice TEXT default '', ");
	baike_sql.append("localItemId int default 0,");
	baike_sql.append("recommendTime TEXT default '',");
	baike_sql.append("tmallShopId int default 0,");
	baike_sql.append("createTime TEXT default '',");
	// commissionPrice, itemPrice and picaspectratio have no default and stay NULL when an insert
	// omits them.
	baike_sql.append("commissionPrice double,");
	baike_sql.append("canShareByCurrentAgent int default 0,");
	baike_sql.append("isFavorite int default 0,");
	baike_sql.append("itemPrice double,");
	baike_sql.append("picaspectratio double," );
	baike_sql.append("baikeType int default 0,");
	baike_sql.append("placeholder Text default '');");
	db.execSQL(baike_sql.toString());

	//搜索历史表单创建
	StringBuffer sSHHistory_sql=new StringBuffer();
	// Each history row carries customerId and searchType alongside the text and time, so entries
	// from different users share this one table.
	sSHHistory_sql.append("CREATE TABLE IF NOT EXISTS t_history(");
	sSHHistory_sql.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
	sSHHistory_sql.append("searchTime Text default '',");//保存时间
	sSHHistory_sql.append("searchType int default 0,");
	sSHHistory_sql.append("customerId int default 0,"); //保存用户id
	sSHHistory_sql.append("searchText Text default '',");//保存搜索字
	sSHHistory_sql.append("placeholder Text default '');");
	db.execSQL(sSHHistory_sql.toString());

	// This table and the JSON cache tables below are not dropped in onUpgrade, so their contents
	// survive a version change.
	StringBuffer shoppingPreviewBuffer = new StringBuffer();
	shoppingPreviewBuffer.append("CREATE TABLE IF NOT EXISTS shopping_preview(");
	shoppingPreviewBuffer.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
	shoppingPreviewBuffer.append("dynamicTitle Text default '',");
	shoppingPreviewBuffer.append("dynamicContents Text default '');");
	db.execSQL(shoppingPreviewBuffer.toString());

	// Each cache table stores raw JSON text in a TEXT column keyed by an autoincrement ID, so
	// repeated inserts add rows instead of replacing one.
	StringBuffer jsonData= new StringBuffer();
	jsonData.append("CREATE TABLE IF NOT EXISTS newHomepage_Json(");
	jsonData.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
	jsonData.append("newHomepageAddJson Text default '',");
	jsonData.append("newHomepageJson Text default '');");
	db.execSQL(jsonData.toString());


	StringBuffer productorDataJson= new StringBuffer();
	productorDataJson.append("CREATE TABLE IF NOT EXISTS productorString_json(");
	productorDataJson.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
	productorDataJson.append("productorDataJson Text default '');");
	db.execSQL(productorDataJson.toString());

	StringBuffer twoDimensionJson= new StringBuffer();
	twoDimensionJson.append("CREATE TABLE IF NOT EXISTS twoDimension_Json(");
	twoDimensionJson.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
	twoDimensionJson.append("CodeJson Text default '');");
	db.execSQL(twoDimensionJson.toString());

	StringBuffer noTwoDimensionJson= new StringBuffer();
	noTwoDimensionJson.append("CREATE TABLE IF NOT EXISTS noTwoDimension_Json(");
	noTwoDimensionJson.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
	noTwoDimensionJson.append("CodeJson Text default '');");
	db.execSQL(noTwoDimensionJson.toString());
    }

    /**
     * 数据库升级的方法：删除客户、百科和搜索历史表，重置推荐时间后重新建表
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	// Dropping must come before onCreate, because CREATE TABLE IF NOT EXISTS would otherwise keep
	// the old CustomerInfo, BAIKE and t_history layouts.
	db.execSQL("drop table if exists CustomerInfo");
	db.execSQL("drop table if exists BAIKE");
	db.execSQL("drop table if exists t_history");
	// Both recommend bounds are set to the same "000000" value before the tables are rebuilt.
	PrefsUtils.setRecommendEndTime("000000");
	PrefsUtils.setRecommendStartTime("000000");
	// Recreates the three dropped tables; the other CREATE statements find their tables already
	// present and do nothing.
	onCreate(db);
    }



}
