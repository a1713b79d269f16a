/*
 * Holds app-wide settings: constants read once from string resources when the class first loads,
 * two H5 base URLs that can be overridden in preferences, and the customer account cached in the
 * static customerInfo field. The logo and avatar URLs are rebuilt on every call by appending fixed
 * paths to the current stored base, so they follow any later setDgH5Url or setLdyH5Url call.
 * loadCustomerInfo replaces customerInfo with the first CustomerInfo row, and isCustomerIncomplete
 * calls it before checking ids, so both overwrite the shared field each time they run.
 */
package com.common;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import app.txguide.R;

import app.rensarex.customer.model.CustomerAccount;

import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.PreferenceUtil;
import com.sylarix.module.util.StringUtil;
import com.util.AppDatabaseManager;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class AppConfig {

    // 服务器地址
    public static final String serverUrl = App.getContext().getString(R.string.SERVER_URL);

    /**
     * 经销客默认H5页面
     */
    private static final String dgH5DefaultUrl = App.getContext().getString(R.string.DEFAULT_DG_H5_URL);

    /**
     * 领店员默认H5页面
     */
    private static final String ldyH5DefaultUrl = App.getContext()
	    .getString(R.string.DEFAULT_LDY_H5_URL_Test);

    public static String getLogoUrl() {
	// Plain concatenation: a base B gives B/resources/images/logo_144.png, so a stored base ending
	// in a slash produces a double slash in the result.
	return getDgH5Url() + "/resources/images/logo_144.png";
    }


    public static String getLdyLogoUrl() {
	// Same fixed path as getLogoUrl, resolved against the ldy base instead of the dg base.
	return getLdyH5Url() + "/resources/images/logo_144.png";
    }

    /**
     * This and the keys below are read once and cannot change while the process runs.
     */
    public static final String appId = App.getContext().getString(R.string.APP_ID);

    public static final String weichatSecret = App.getContext().getString(R.string.WEICHAT_SECRET);

    public static final String qqAppKey = App.getContext().getString(R.string.QQ_APP_KEY);

    public static final String qzAppId = App.getContext().getString(R.string.QZ_APP_ID);

    public static final String xlAppKey = App.getContext().getString(R.string.XL_APPKEY);

    /**
     * Shared by every caller; null until loadCustomerInfo runs, and null again after it runs on an
     * empty table.
     */
    public static CustomerAccount customerInfo = null;

    public static String cachedString = "";

    // 外部存储中的 MINI 目录
    public static final File miniDir = new File(Environment.getExternalStorageDirectory() + "/MINI");

    public static final String openImAppKey = App.getContext().getString(R.string.OPEN_IM_APPKEY);

    /**
     * Resolved against the current dg base, so it changes whenever setDgH5Url stores a new value.
     */
    public static String getDefaultAvatarUrl() {
	return getDgH5Url() + "/resources/images/img_default-avatar02.png";
    }

    /**
     * 更改H5页面经销客地址，空值不保存
     */
    public static void setDgH5Url(String url) {
	// Null or empty input is ignored, so the earlier stored URL or the default stays in effect;
	// these setters cannot clear an override.
	if (!StringUtil.isEmpty(url)) {
	    PreferenceUtil.putString(App.getContext(), "dg_h5_url", url);
	}
    }


    /**
     * 得到H5页面经销客的地址
     */
    public static String getDgH5Url() {
	// Read on every call rather than cached, so a value stored by setDgH5Url is picked up
	// immediately.
	return PreferenceUtil.getString(App.getContext(), "dg_h5_url", dgH5DefaultUrl);
    }

    public static void setLdyH5Url(String url) {
	// Same rule as setDgH5Url: empty input keeps the current ldy value.
	if (!StringUtil.isEmpty(url)) {
	    PreferenceUtil.putString(App.getContext(), "ldy_h5_url", url);
	}
    }

    public static String getLdyH5Url() {
	return PreferenceUtil.getString(App.getContext(), "ldy_h5_url", ldyH5DefaultUrl);
    }

    /**
     * @Description:加载代理人信息和业务实体信息.
     * @return 读取到客户记录且 getGuiderId() 大于 0 时返回 true
     */
    public static boolean loadCustomerInfo(Context context) {
	// Reset first so an empty table leaves null here instead of the account from an earlier call.
	customerInfo = null;
	// limit 0,1 returns at most the row with the smallest userid, so the loop body runs zero or
	// one time.
	Cursor c = AppDatabaseManager.getInstance(context).getDatabase().rawQuery(" select * from customerinfo order by userid limit 0,1 ", null);
	while (c.moveToNext()) {
	    customerInfo = new CustomerAccount();
	    // Values are fetched by column name, and several columns feed setters with different
	    // names; this mapping must stay in step with the column list in DatabaseHelper.onCreate
	    // when either side changes.
	    customerInfo.setUserId(c.getInt(c.getColumnIndex("userid")));
	    customerInfo.setShopId(c.getString(c.getColumnIndex("shopid")));
	    customerInfo.setUserNick(c.getString(c.getColumnIndex("usernick")));
	    customerInfo.setTopUserId(c.getString(c.getColumnIndex("topuserid")));
	    customerInfo.setName(c.getString(c.getColumnIndex("name")));
	    customerInfo.setMobile(c.getString(c.getColumnIndex("mobile")));
	    customerInfo.setGender(c.getString(c.getColumnIndex("gender")));
	    customerInfo.setRefreshToken(c.getString(c.getColumnIndex("refreshtoken")));
	    customerInfo.setAccessToken(c.getString(c.getColumnIndex("accesstoken")));
	    customerInfo.setBusinessId(c.getString(c.getColumnIndex("businessid")));
	    customerInfo.setAppCode(c.getString(c.getColumnIndex("code")));
	    customerInfo.setSession(c.getString(c.getColumnIndex("session")));
	    customerInfo.setLogoUrl(c.getString(c.getColumnIndex("logourl")));
	    customerInfo.setAuthenticated(c.getString(c.getColumnIndex("authenticated")));
	    customerInfo.setShopFrom(c.getString(c.getColumnIndex("shopFrom")));
	    customerInfo.setTmallShopName(c.getString(c.getColumnIndex("tmallShopName")));
	    customerInfo.setGuiderId(c.getInt(c.getColumnIndex("guiderId")));
	    customerInfo.setGuiderShopId(c.getInt(c.getColumnIndex("guiderShopId")));
	    customerInfo.setGuiderCode(c.getString(c.getColumnIndex("guiderCode")));
	    customerInfo.setGuiderShopLogo(c.getString(c.getColumnIndex("guiderShopLogo")));
	    customerInfo.setGuiderShopName(c.getString(c.getColumnIndex("guiderShopName")));
	    customerInfo.setGuiderShopNotice(c.getString(c.getColumnIndex("guiderShopNotice")));
	    customerInfo.setGuiderShopBack(c.getString(c.getColumnIndex("guiderShopBack")));
	    customerInfo.setBusinessTag(c.getString(c.getColumnIndex("guiderRealName")));
	    customerInfo.setBusinessPhone(c.getString(c.getColumnIndex("guiderNick")));
	    customerInfo.setBusinessAddress(c.getString(c.getColumnIndex("guiderLogo")));
	    customerInfo.setBusinessName(c.getString(c.getColumnIndex("businessName")));
	    customerInfo.setBusinessLogo(c.getString(c.getColumnIndex("businessLogo")));
	    customerInfo.setBusinessCode(c.getString(c.getColumnIndex("businessCode")));
	    customerInfo.setBusinessInfo(c.getString(c.getColumnIndex("bussinessInfo")));
	    customerInfo.setSessionToken(c.getString(c.getColumnIndex("targetAppKey")));
	    customerInfo.setGuiderName(c.getString(c.getColumnIndex("appLogo")));
	    customerInfo.setGuiderAvatar(c.getString(c.getColumnIndex("appName")));
	    customerInfo.setGuiderStatus(c.getInt(c.getColumnIndex("appType")));
	    customerInfo.setGuiderLevel(c.getInt(c.getColumnIndex("guiderType")));
	    customerInfo.setGuiderMobile(c.getString(c.getColumnIndex("appDownloadUrl")));
	    customerInfo.setGuiderCheckStatus(c.getInt(c.getColumnIndex("storeId")));
	    customerInfo.setGuiderAddress(c.getString(c.getColumnIndex("storeName")));
	    customerInfo.setGuiderRemark(c.getString(c.getColumnIndex("majorBusines")));
	    customerInfo.setGuiderScore(c.getInt(c.getColumnIndex("dynamicContentLine")));
	}
	if (!c.isClosed()) {
	    c.close();
	}
	// A row whose guiderId is still the column default 0 sets customerInfo but returns false.
	return customerInfo != null && customerInfo.getGuiderId() > 0;
    }

    /**
     * @Description:判断客户数据是否不完整，不完整时返回 true
     */
    public static boolean isCustomerIncomplete(Context context) {
	boolean incomplete = false;
	int guiderId = 0;
	int businessId = 0;
	// Reports complete only when a row loads with guiderId above 0 and a businessId that converts
	// to a positive int; for example guiderId 5 with businessId "" keeps businessId at 0 and
	// returns true.
	if (loadCustomerInfo(context)) {
	    if (customerInfo != null) {
		guiderId = customerInfo.getGuiderId();
		if (!StringUtils.isEmpty(customerInfo.getBusinessId())) {
		    // businessId is stored as text in the table, so it is converted here; empty text skips
		    // the conversion and leaves 0.
		    businessId = NumberUtil.toInt(customerInfo.getBusinessId());
		}
	    }
	    if (guiderId <= 0 || businessId <= 0) {
		incomplete = true;
	    }
	} else {
	    incomplete = true;
	}
	return incomplete;
    }

    /**
     * 登录导购的会话信息, 与 com.common.GuiderSession 相同
     */
    public static class GuiderSession extends com.common.GuiderSession {
    }
}
