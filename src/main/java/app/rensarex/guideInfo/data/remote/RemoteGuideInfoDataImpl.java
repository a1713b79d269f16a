/*
 * Implements the remote guide-info calls. Each method wraps the caller's LoadCallback in a
 * RemoteRequestCallback and posts a named ShopSupport API method through the ApiClient singleton.
 * Login and the verification code send RequestParams through postRequest. The performance, archive
 * and commission-list calls send a plain map through postParams and parse the result JSON into a
 * model. Before reporting success, login also stores the guide info, two H5 URLs and the business
 * mobile. Server failures and network errors both end in onLoadedFail.
 */
package app.rensarex.guideInfo.data.remote;

import android.content.Context;

import app.rensarex.guideInfo.commission.model.CommissionModel;
import app.rensarex.guideInfo.data.GuideInfoData;

import com.android.volley.VolleyError;
import com.api.ApiClient;
import com.base.mvp.BaseCallBack;
import com.common.AppConfig;
import com.models.PerformanceAndCommissionModel;
import com.remote.RemoteRequestCallback;
import com.remote.RemoteResponse;
import com.remote.RequestParams;
import com.sylarix.module.api.JsonParser;
import com.util.GuiderLoginHandler;
import com.util.PhoneUtils;

import java.util.Map;

import org.json.JSONException;

/**
 * Describe: 向导个人自身数据实现类 （数据操作管理类）
 */

public class RemoteGuideInfoDataImpl implements GuideInfoData.RemoteGuideInfoData {

    /**
     * Created by the first getInstance call and then returned to every later caller.
     */
    private static RemoteGuideInfoDataImpl instance;
    private Context context;

    /**
     * The constructor is public, so callers can also build separate instances next to the shared
     * one.
     */
    public RemoteGuideInfoDataImpl(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static RemoteGuideInfoDataImpl getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteGuideInfoDataImpl(context);
        }
        return instance;
    }

    /**
     * 登录
     * @param requestParams 需要参数
     * @param callback      回调
     */
    @Override
    public void login(final String mobile, RequestParams requestParams, final BaseCallBack.LoadCallback<String> callback) {
        // The context is passed to the base callback, which also uses it as the storage context in
        // onSuccess.
        RemoteRequestCallback remoteCallback = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // context here is the callback's own inherited context
                GuiderLoginHandler.saveGuiderInfo(context, response.getData(), mobile);
                // Each read sits in its own try, so a missing H5 field does not stop the business
                // mobile from being saved. If html5Url fails, however, ldyHtml5Url is skipped too,
                // because both share this try.
                try {
                    AppConfig.setDgH5Url(response.getStringFromResult("html5Url"));
                    String ldyH5Url = response.getStringFromResult("ldyHtml5Url");
                    AppConfig.setLdyH5Url(ldyH5Url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String businessMobile = response.getStringFromResult("businessMobile");
                    PhoneUtils.saveBusinessMobile(context, businessMobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Success is reported only after the guide info, URLs and business mobile have
                // been passed to their stores, and it carries the whole response as text.
                callback.onLoadedSuccess(response.toString());
            }

            @Override
            public void onFailure(RemoteResponse response) {
                // The server's message is preferred; the fixed login-error text is used only when
                // the response has none.
                if (response.hasMsg()) {
                    callback.onLoadedFail(response.getMsg());
                } else {
                    callback.onLoadedFail("登入错误");
                }
            }

            // Network errors are reported to the caller as a failure.
            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail("网络错误");
            }
        };

        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderMobileLogin", requestParams, remoteCallback);
    }

    /**
     * 获取验证码
     * @param requestParams
     * @param callback
     */
    @Override
    public void getVerifyCode(RequestParams requestParams, final BaseCallBack.LoadCallback<String> callback) {
        RemoteRequestCallback remoteCallback = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // If checkCode cannot be read, success is still reported, with a null code, so
                // callers must handle null.
                String verifyCode = null;
                try {
                    verifyCode = response.getStringFromResult("checkCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onLoadedSuccess(verifyCode);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                // When the response has no message, the fallback text is reported.
                if (response.hasMsg()) {
                    callback.onLoadedFail(response.getMsg());
                } else {
                    callback.onLoadedFail("获取验证码失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail("网络错误");
            }
        };

        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderVerifyCode", requestParams, remoteCallback);


    }

    @Override
    public void getGuiderCommssionfo(Map<String, String> params, final BaseCallBack.LoadCallback<PerformanceAndCommissionModel> callback) {
        RemoteRequestCallback remoteCallback = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // The result is parsed straight into the model; failure and error responses report
                // a failure with no model.
                PerformanceAndCommissionModel model = new JsonParser<PerformanceAndCommissionModel>().parse(response.getResult(), PerformanceAndCommissionModel.class);
                callback.onLoadedSuccess(model);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        };

        // Unlike login, this call posts a plain string map through postParams.
        ApiClient.getInstance().postParams("ShopSupport.GetGuiderCommssionfo", params, remoteCallback);
    }

    @Override
    public void getNewGuiderArchiveInfo(Map<String, String> params, final BaseCallBack.LoadCallback<PerformanceAndCommissionModel> callback) {
        RemoteRequestCallback remoteCallback = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // Parses the same model as getGuiderCommssionfo but from a different API method;
                // failure and network error both report a null message.
                PerformanceAndCommissionModel model = new JsonParser<PerformanceAndCommissionModel>().parse(response.getResult(), PerformanceAndCommissionModel.class);
                callback.onLoadedSuccess(model);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                // A null message means callers cannot tell a server failure from a network error.
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        };

        ApiClient.getInstance().postParams("ShopSupport.GetNewGuiderArchiveInfo", params, remoteCallback);
    }

    @Override
    public void getGuiderCommissionList(Map<String, String> params, final BaseCallBack.LoadCallback<CommissionModel> callback) {
        RemoteRequestCallback remoteCallback = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // The result is parsed into a CommissionModel, which carries the expected
                // commission and the income and expense records.
                CommissionModel model = new JsonParser<CommissionModel>().parse(response.getResult(), CommissionModel.class);
                callback.onLoadedSuccess(model);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        };
        // Posted with postParams like the other statistic calls; only the API method name differs.
        ApiClient.getInstance().postParams("ShopSupport.GetNewGuiderCommissionList", params, remoteCallback);
    }

}
