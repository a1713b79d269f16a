/*
 * Runs Taobao sign-in through TaeSDK, followed by one of two server steps. Both flows show the SDK
 * login from a new thread. On success they show a LoadingDialog, call the TOP method
 * alibaba.tae.user.get on another worker thread, and pass its data to a Handler whose
 * handleMessage dismisses the dialog and calls GuiderApi. loginTaobao checks whether the nick
 * belongs to a guider and stores the resulting CustomerAccount, while loginTaobaoAndBind binds the
 * nick to a business. Results reach callers through TAuthCallBack and through the shared int
 * preference isBindTaoBao.
 */
package com.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import app.rensarex.DaogouBaseActivity;
import app.rensarex.customer.model.CustomerAccount;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.App;
import com.common.AppConfig;
import com.common.Logger;
import com.common.im.IMClient;
import com.common.im.IMHelper;
import com.sydalor.BaseResponse;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.TopComponent;
import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.callback.LogoutCallback;
import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.model.Result;
import com.taobao.tae.sdk.model.Session;
import com.taobao.tae.sdk.model.TradeResult;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TBaoAuthUtil {

    /**
     * 淘宝授权登录
     */
    public static void loginTaobao(final Activity activity, final TAuthCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TaeSDK.showLogin(activity, new LoginCallback() {
                    @Override
                    public void onSuccess(Session session) {
                        // The nick and avatar are saved right away, before the guider check. That
                        // check later updates the same customer info through updateCustomerInfo.
                        CustomerAccount customerAccount = new CustomerAccount();
                        customerAccount.setUserNick(session.getUser().nick);
                        customerAccount.setLogoUrl(session.getUser().avatarUrl);
                        AppDatabaseManager.getInstance(activity).saveCustomerInfo(customerAccount);

                        checkGuiderAndLogin(activity, session.getUser().nick, callback);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // A failed SDK login only shows a toast. callback is not told, so
                        // onLoginTaobaoFailure does not fire in this case.
                        ToastUtil.showToast(activity, "淘宝授权失败");
                    }
                });
            }
        }).start();
    }

    /**
     * Reports a login outcome. In the guider-check flow, isGuider is the server's isGuiderStatus.
     * isBindStatus is -1 when isBindMobile is absent, 0 when it is null, and otherwise its value.
     * nick is empty for non-guiders. The bind flow always passes 1, 1 and the session nick.
     * onLoginTaobaoFailure fires only from a GuiderApi onFailure with a VolleyError.
     */
    public interface TAuthCallBack {
        void onLoginTaobaoSucess(int isGuider, int isBindStatus, String nick);

        void onLoginTaobaoFailure();
    }

    /**
     * @param userNick 用户昵称
     */
    private static void checkGuiderAndLogin(final Activity activity, final String userNick, final TAuthCallBack callback) {
        // new Handler() with no argument binds to the looper of the thread that runs this method,
        // so that thread must have one. The worker thread below hands its result back to it
        // through this handler.
        final LoadingDialog dialog = new LoadingDialog(activity);
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message code 0 is handled, which is the code the worker thread sends.
                if (msg.what == 0) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // authentication defaults to 0, so a missing or unparsable response marks the
                    // account UNAUTHENTICATED instead of stopping the flow.
                    int authentication = 0;
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        JSONObject resultObj = jsonObject.getJSONObject("alibaba_tae_user_get_response");
                        // The value field holds JSON as a string, so it is parsed a second time.
                        JSONObject valueObj = new JSONObject(resultObj.getString("value"));
                        authentication = valueObj.getInt("authentication");
                        valueObj.getString("avatar");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The new account carries only the authentication flag. Guider fields are
                    // filled in below only when isGuiderStatus is 1, so for a non-guider it
                    // reaches updateCustomerInfo with just this flag set.
                    final CustomerAccount customerAccount = new CustomerAccount();
                    if (0 == authentication) {
                        customerAccount.setAuthenticated("UNAUTHENTICATED");
                    } else {
                        customerAccount.setAuthenticated("AUTHENTICATED");
                    }

                    GuiderApi.getInstance().isGuiderExist(userNick, new ResponseHandler(dialog) {
                        @Override
                        public void onSuccess(JSONObject response) {
                            Logger.print("TBaoAuthUtilIsExistGuider:" + response.toString() + ";userNick=" + userNick);

                            try {
                                BaseResponse result = new BaseResponse(response);
                                if (result.isSuccess()) {//查询成功，并且判断是否是导购员
                                    // isBindStatus stays -1 and nickName stays empty unless the
                                    // guider branch sets them. These defaults are what the
                                    // callback receives for a non-guider.
                                    int isBindStatus = -1;
                                    String nickName = "";
                                    JSONObject returnObject = new JSONObject(response.getString("Result").toString());
                                    int isGuider = returnObject.getInt("isGuiderStatus");

                                    if (isGuider == 1) {
                                        String mobile = "";
                                        // Every getInt and getString here throws JSONException
                                        // when its key is missing. The catch at the end then skips
                                        // the database update, the AppConfig reload and the
                                        // callback.
                                        int guiderId = returnObject.getInt("guiderId");
                                        int guiderShopId = returnObject.getInt("guiderShopId");
                                        String guiderCode = returnObject.getString("guiderCode");
                                        String guiderShopLogo = returnObject.getString("guiderShopLogo");

                                        String guiderShopName = returnObject.getString("guiderShopName");
                                        String guiderShopNotice = returnObject.getString("guiderShopNotice");
                                        String guiderShopBack = returnObject.getString("guiderShopBack");
                                        String guiderRealName = returnObject.getString("guiderRealName");
                                        String guiderNick = returnObject.getString("guiderNick");
                                        String guiderLogo = returnObject.getString("guiderLogo");
                                        // nick is read only when the object's text contains that
                                        // word. An empty result falls back to the nick from the
                                        // Taobao session.
                                        if (returnObject.toString().contains("nick")) {
                                            nickName = returnObject.getString("nick");
                                        }
                                        if (StringUtils2.isEmpty(nickName)) {
                                            nickName = userNick;
                                        }
                                        int businessId = returnObject.getInt("businessId");
                                        String businessName = returnObject.getString("businessName");
                                        String businessCode = returnObject.getString("businessCode");
                                        String businessInfo = returnObject.getString("bussinessInfo");
                                        String businessLogo = returnObject.getString("businessLogo");
                                        String appKey = returnObject.getString("appKey");
                                        // getString returns the text null for a JSON null, and
                                        // that is treated as no mobile, which leaves the empty
                                        // default.
                                        if (returnObject.toString().contains("mobile") && !returnObject.getString("mobile").equals("null")) {
                                            mobile = returnObject.getString("mobile");
                                        }
                                        // If isBindMobile is absent, the status stays -1; a null
                                        // becomes 0; any other value is read as an int.
                                        if (returnObject.toString().contains("isBindMobile")) {
                                            if (returnObject.getString("isBindMobile").equals("null")){
                                                isBindStatus = 0;
                                            }else {
                                                isBindStatus = returnObject.getInt("isBindMobile");
                                            }
                                        }

                                        // This value lasts only until isBindTaoBao is written as 1
                                        // after the account update below.
                                        PrefsUtils.putIntPref(activity, "isBindTaoBao", isBindStatus);

                                        customerAccount.setNickName(guiderNick);
                                        customerAccount.setUserNick(nickName);
                                        customerAccount.setMobile(mobile);
                                        customerAccount.setGuiderId(guiderId);
                                        customerAccount.setGuiderShopId(guiderShopId);
                                        customerAccount.setGuiderCode(guiderCode);
                                        customerAccount.setGuiderShopName(guiderShopName);
                                        customerAccount.setGuiderShopLogo(guiderShopLogo);
                                        customerAccount.setGuiderShopBack(guiderShopBack);
                                        customerAccount.setGuiderShopNotice(guiderShopNotice);
                                        // The guider's real name, nick and logo are stored through
                                        // the business tag, phone and address setters, and appKey
                                        // is stored as the session token. Code that reads those
                                        // fields gets these values.
                                        customerAccount.setBusinessTag(guiderRealName);
                                        customerAccount.setBusinessPhone(guiderNick);
                                        customerAccount.setBusinessAddress(guiderLogo);
                                        customerAccount.setBusinessId(businessId + "");
                                        customerAccount.setBusinessName(businessName);
                                        customerAccount.setBusinessCode(businessCode);
                                        customerAccount.setBusinessInfo(businessInfo);
                                        customerAccount.setBusinessLogo(businessLogo);
                                        customerAccount.setSessionToken(appKey);

                                    }
                                    //更新AppConfig.customerInfo
                                    AppDatabaseManager.getInstance(activity).updateCustomerInfo(customerAccount);
                                    // Reloads AppConfig.customerInfo after the database update so
                                    // that the rest of the app sees the record just written. It
                                    // must come after updateCustomerInfo.
                                    AppConfig.loadCustomerInfo(activity);
                                    // On a re-login the IM connection is re-established; otherwise
                                    // IMClient broadcasts a logout.
                                    if (App.getContext().isReLogin()){
                                        IMHelper.reconnect();
                                    } else {
                                        IMClient.getInstance().sendLoginOutBroadcast(App.getContext());
                                    }
                                    // Set to 1 after every successful query, guider or not,
                                    // replacing the isBindStatus written above.
                                    PrefsUtils.putIntPref(activity, "isBindTaoBao", 1);
                                    if (callback != null) {
                                        callback.onLoginTaobaoSucess(isGuider, isBindStatus, nickName);
                                    }
                                } else {
                                    // A non-success response only shows a toast; callback is not
                                    // invoked.
                                    ToastUtil.showMessage(activity, "登录失败");
                                }
                            } catch (JSONException e) {
                                // A parse failure is only printed, and neither callback method
                                // runs.
                                e.printStackTrace();
                            }
                            Logger.println(".......IsExistGuider.....>" + response.toString());
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            if (callback != null) {
                                callback.onLoginTaobaoFailure();
                            }
                        }
                    });
                }
            }
        };
        // The dialog is shown before the worker thread starts, so it covers the blocking TOP call.
        // It is dismissed when the message arrives.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Map<String, String> tParams = new HashMap<String, String>();
                tParams.put("method", "alibaba.tae.user.get");
                tParams.put("format", "json");
                tParams.put("v", "2.0");
                // invoke blocks this worker thread until the TOP call returns. result.data, which
                // the handler parses as JSON text, becomes msg.obj with code 0.
                Result result = TopComponent.getInstance().invoke(tParams);
                handler.sendMessage(handler.obtainMessage(0, result.data));
                Logger.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>" + (String) result.data);
            }
        }).start();
    }

    /**
     * 淘宝授权登录，并且是独立的绑定淘宝账号
     */
    public static void loginTaobaoAndBind(final Activity activity, final int businessId, final TAuthCallBack callback) {
        // Uses the same SDK login as loginTaobao, but nothing is saved locally. The session nick
        // goes straight to the bind request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TaeSDK.showLogin(activity, new LoginCallback() {
                    @Override
                    public void onSuccess(Session session) {
                        bindTaobaoAccount(activity, businessId, session.getUser().nick, callback);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.showToast(activity, "淘宝授权失败");
                    }
                });
            }
        }).start();
    }

    /**
     * 绑定淘宝账号
     */
    private static void bindTaobaoAccount(final Activity activity, final int businessId, final String userNick, final TAuthCallBack callback) {
        final LoadingDialog dialog = new LoadingDialog(activity);
        // In this flow the message only signals that the TOP call has returned; its payload is not
        // read.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    GuiderApi.getInstance().bindGuiderTaobaoAccount(businessId + "", userNick, new ResponseHandler(dialog) {
                        @Override
                        public void onSuccess(JSONObject response) {
                            Logger.print("TBaoAuthUtilIsExistGuider:" + response.toString() + ";userNick=" + userNick);
                            BaseResponse result = new BaseResponse(response);
                            // isStatus001 is tested first, so that status reports an already-bound
                            // account and never reaches the success branch.
                            if (result.isStatus001()) {
                                ToastUtil.showMessage(activity, "此淘宝账号已被绑定!");
                            } else if (result.isSuccess()) {
                                ToastUtil.showMessage(activity, "绑定成功");

                                PrefsUtils.putIntPref(activity, "isBindTaoBao", 1);
                                if (callback != null) {
                                    // Reports the fixed values 1 and 1 with the session nick,
                                    // because no guider lookup happens in this flow.
                                    callback.onLoginTaobaoSucess(1, 1, userNick);
                                }
                            } else {
                                // Any other status shows a toast and skips the callback.
                                ToastUtil.showMessage(activity, "绑定失败");
                            }
                            Logger.println(".......IsExistGuider.....>" + response.toString());
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            if (callback != null) {
                                callback.onLoginTaobaoFailure();
                            }
                        }
                    });
                }
            }
        };
        if (!dialog.isShowing()) {
            dialog.show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                Map<String, String> tParams = new HashMap<String, String>();
                tParams.put("method", "alibaba.tae.user.get");
                tParams.put("format", "json");
                tParams.put("v", "2.0");
                Result result = TopComponent.getInstance().invoke(tParams);
                handler.sendMessage(handler.obtainMessage(0, result.data));
                Logger.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>" + (String) result.data);
            }
        }).start();
    }

    /**
     * 淘宝注销
     */
    public static void logoutTaobao(final DaogouBaseActivity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Logout runs from a new thread. Only success is surfaced, as a toast; a failure
                // is dropped without notice.
                TaeSDK.logout(activity, new LogoutCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.showToast(activity, "退出成功");
                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }
                });
            }
        }).start();
    }


    /**
     * which is logged and passed to TaeSDK.showPage as the page to open, under the title 确认订单.
     * Both trade callbacks are empty, so payment success or failure is not reported back to the
     * caller.
     */
    public static void showTradePage(final BaseActivity activity, String which) {
        Logger.println("........showPage..............>" + which);
        TaeWebViewUiSettings uiSettings = new TaeWebViewUiSettings();
        uiSettings.title = "确认订单";
        TaeSDK.showPage(activity, new TradeProcessCallback() {
            @Override
            public void onPaySuccess(TradeResult tradeResult) {
            }

            @Override
            public void onFailure(int i, String s) {
            }
        }, uiSettings, which);

    }

}
