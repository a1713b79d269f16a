/*
 * Turns a login response into the stored account. The nested "Result" JSON is copied field by
 * field into a CustomerAccount, which is saved through AppDatabaseManager, and AppConfig then
 * reloads it. After that it either reconnects IM or sends a logout broadcast, and finally records
 * the bind-mobile flag in preferences. Any JSONException is caught and printed, so the caller gets
 * no signal that the save stopped partway.
 */
package com.util;

import android.content.Context;

import com.common.App;
import com.common.AppConfig;
import com.common.im.IMClient;
import com.common.im.IMHelper;

import app.rensarex.customer.model.CustomerAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**顾问登录处理
 *
 */
public class GuiderLoginHandler {
    /**
     * 保存顾问信息并登录IM
     */
    public static void saveGuiderInfo(Context con, JSONObject obj, String mobile) {
        try {
            if (obj != null) {
                // Result is read as text and parsed into its own object; if the key is missing, a
                // JSONException skips everything below.
                JSONObject result = new JSONObject(obj.getString("Result").toString());

                CustomerAccount item = new CustomerAccount();
                item.setMobile(mobile);
                // At this point the record holds only the mobile number; the full record is
                // written later by updateCustomerInfo.
                AppDatabaseManager.getInstance(con).saveCustomerInfo(item);// 新登入保存之前登入的用户

                // The get* reads are strict: a single missing key throws before updateCustomerInfo
                // runs, even though the mobile-only record from the earlier save already exists.
                int id = result.getInt("guiderId");
                int guiderShopId = result.getInt("guiderShopId");
                String guiderCode = result.getString("guiderCode");
                String guiderShopLogo = result.getString("guiderShopLogo");
                String guiderShopName = result.getString("guiderShopName");
                String guiderShopNotice = result.getString("guiderShopNotice");//顾问店铺公告
                String guiderShopBack = result.getString("guiderShopBack");//顾问店铺背景图
                String guiderRealName = result.getString("guiderRealName");//实际名称
                String guiderNick = result.getString("guiderNick");//别名
                String guiderLogo = result.getString("guiderLogo");//logo
                int businessId = result.getInt("businessId");
                String businessName = result.getString("businessName");
                String businessCode = result.getString("businessCode");
                String bussinessInfo = result.getString("bussinessInfo");
                String businessLogo = result.getString("businessLogo");
                String appKey = result.getString("appKey");//SessionToken
                String nick = result.getString("nick");// 昵称

                int isBindMobile = result.getInt("isBindMobile"); // 是否绑定手机号
                String tempMoible = null;
                // A JSON null comes back from getString as the text "null", so that case falls
                // back to the mobile passed in by the caller.
                if (!"null".equals(result.getString("mobile"))) {
                    tempMoible = result.getString("mobile");
                } else {
                    tempMoible = mobile;
                }
                // The opt* reads default to "" or 0 when a key is absent, so these fields never
                // stop the save. Each key goes into a setter with a different name, so keep each
                // key paired with its setter when editing.
                String guiderName = result.optString("appLogo");
                String guiderAvatar = result.optString("appName");
                int guiderStatus = result.optInt("appType");
                int guiderLevel = result.optInt("guiderType");
                String guiderMobile = result.optString("appDownloadUrl");
                int guiderCheckStatus = result.optInt("storeId");
                String guiderAddress = result.optString("storeName");
                String guiderRemark = result.optString("majorBusines");
                int guiderScore = result.optInt("dynamicContentLine");

                item.setUserNick(nick);
                item.setMobile(tempMoible);
                item.setGuiderId(id);
                item.setGuiderShopId(guiderShopId);
                item.setGuiderCode(guiderCode);
                item.setGuiderShopName(guiderShopName);
                item.setGuiderShopLogo(guiderShopLogo);
                item.setGuiderShopBack(guiderShopBack);//顾问店铺背景图
                item.setGuiderShopNotice(guiderShopNotice);//顾问店铺公告

                // Real name, nick and logo are stored in the businessTag, businessPhone and
                // businessAddress fields; readers must use the same pairing.
                item.setBusinessTag(guiderRealName);// 实际名称
                item.setBusinessPhone(guiderNick);//别名
                item.setBusinessAddress(guiderLogo);// Logo
                // The setter takes a String, so the int id is turned into text, e.g. 42 becomes
                // "42".
                item.setBusinessId("" + businessId);
                item.setBusinessName(businessName);
                item.setBusinessCode(businessCode);
                item.setBusinessInfo(bussinessInfo);
                item.setBusinessLogo(businessLogo);

                item.setSessionToken(appKey);//SessionToken

                item.setGuiderName(guiderName);
                item.setGuiderAvatar(guiderAvatar);
                item.setGuiderStatus(guiderStatus);
                item.setGuiderLevel(guiderLevel);
                item.setGuiderMobile(guiderMobile);
                item.setGuiderCheckStatus(guiderCheckStatus);
                item.setGuiderAddress(guiderAddress);
                item.setGuiderRemark(guiderRemark);
                item.setGuiderScore(guiderScore);

                // The update must run before loadCustomerInfo so the reloaded config sees the new
                // record.
                AppDatabaseManager.getInstance(con).updateCustomerInfo(item);
                AppConfig.loadCustomerInfo(con);

                // On a re-login the IM connection is re-established; otherwise a logout broadcast
                // is sent through IMClient.
                if (App.getContext().isReLogin()) {
                    // 重新登入IM
                    IMHelper.reconnect();
                } else {
                    IMClient.getInstance().sendLoginOutBroadcast(App.getContext());
                }
                // 保存是否绑定手机号的标识
                PrefsUtils.putIntPref(con, "isBindMobile", isBindMobile);
            }
        } catch (JSONException e) {
            // Only the stack trace is printed; the bind-mobile flag is not written on this path.
            e.printStackTrace();
        }
    }
}
