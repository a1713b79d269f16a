/*
 * Turns each customer-data operation into a POST to a named ShopSupport operation, then translates
 * the answer into the caller's callback. Every method follows one path: it builds an anonymous
 * RemoteRequestCallback bound to the stored Context, overrides onSuccess, onFailure and onError,
 * and hands it, with the caller's RequestParams unchanged, to the shared ApiClient. Success
 * handlers do one of three things: pass the response through, wrap it in a response type, or parse
 * one named result field into a model list that is reported with the response total. The only
 * state is the Context, which every callback receives.
 */
package app.rensarex.customer.data.remote;

import android.content.Context;

import app.rensarex.customer.data.CustomerData;
import app.rensarex.customer.model.CustomerAccount;
import app.rensarex.customer.model.CustomerGroupModel;
import app.rensarex.customer.model.CustomerStoreConsumeModel;
import app.rensarex.customer.model.CustomerSummary;

import com.android.volley.VolleyError;
import com.api.ApiClient;
import com.base.mvp.BaseCallBack;
import com.models.BlackListCustomerModel;
import com.models.CashCouponModel;
import com.models.LabelModel;
import com.models.MySysmessageInfoModel;
import com.models.OrderModel;
import com.models.RemarkMoreModel;
import com.remote.RemoteRequestCallback;
import com.remote.RemoteResponse;
import com.remote.RequestParams;
import com.sydalor.CustomerInfoResponse;
import com.sydalor.GuiderCustomerList;
import com.sylarix.module.api.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customer data source that posts each request to the ShopSupport API.
 */
public class CustomerDataImpl implements CustomerData{
    /**
     * Set by the first getInstance call and kept afterwards, so every later getInstance caller
     * shares that first instance and its Context.
     */
    private static CustomerDataImpl instance;
    /**
     * Handed to the constructor of each RemoteRequestCallback built here. Nothing in this class
     * replaces it after construction.
     */
    private Context context;

    /**
     * Public, so callers can also build separate instances outside getInstance, each holding its
     * own Context.
     */
    public CustomerDataImpl(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance only when none exists yet. The context argument of any later call is
     * ignored, so the first caller's Context is the one used for all requests made through the
     * shared instance.
     */
    public static CustomerDataImpl getInstance(Context context){
        if (instance == null) {
            instance = new CustomerDataImpl(context);
        }
        return instance;
    }

    /**
     * Wraps the whole response in GuiderCustomerList, which reads the payload itself, and passes
     * it to the load callback. Unlike the group-id variants further down, this callback is posted
     * without calling configure.
     */
    @Override
    public void getGuiderCustomerList(RequestParams requestParams, final BaseCallBack.LoadCallback callback) {
        RemoteRequestCallback remoteRequestCallback = new RemoteRequestCallback(context) {

            @Override
            public void onSuccess(RemoteResponse response) {
                GuiderCustomerList result = new GuiderCustomerList(response);
                callback.onLoadedSuccess(result);
            }

            // Failure and error responses report a failure with no list.
            @Override
            public void onFailure(RemoteResponse response) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        };
        // The operation string selects the server action. The request parameters go through
        // exactly as the caller built them.
        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderCustomerList", requestParams,remoteRequestCallback);

    }

    /**
     * Reads the customerTipsList field of the result as MySysmessageInfoModel items and reports
     * them with the response total. Server failures and transport errors fall into empty handlers,
     * so in those cases loadListCallback is never called at all.
     */
    @Override
    public void getGuiderTips(RequestParams requestParams, final BaseCallBack.LoadListCallback<MySysmessageInfoModel> loadListCallback) {
        RemoteRequestCallback remoteRequestCallback = new RemoteRequestCallback(context) {

            @Override
            public void onSuccess(RemoteResponse response) {

                JsonParser parser = new JsonParser();
                // Starts as null. If reading customerTipsList throws JSONException, the exception
                // is caught and onLoadedList still runs, receiving null with the total.
                List<MySysmessageInfoModel> list = null;
                try {
                    list = parser.parseList(response.getResultField("customerTipsList"), MySysmessageInfoModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadListCallback.onLoadedList(list, response.getTotal());
            }

            // Empty, so a failure response produces no call on the list callback.
            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        }.configure(true,true);
        // What gets posted is the object returned by configure(true, true) on the new callback, so
        // those settings are in place before the request leaves.
        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderTips", requestParams,remoteRequestCallback);
    }

    /**
     * Submit style: a successful response body is never read. Only the outcome is reported, and a
     * failure response and a transport error both arrive as onFail.
     */
    @Override
    public void delGuiderTips(RequestParams requestParams, final BaseCallBack.SubmitCallback callback) {
        RemoteRequestCallback remoteRequestCallback = new RemoteRequestCallback(context) {

            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                callback.onFail();

            }
        };
        ApiClient.getInstance().postRequest("ShopSupport.DelGuiderTips", requestParams,remoteRequestCallback);
    }

    /**
     * Parses the groupList result field into CustomerGroupModel items and reports them with the
     * response total. Failure and error are not reported to the caller.
     */
    @Override
    public void getGuiderGroupList(RequestParams requestParams, final BaseCallBack.LoadListCallback<CustomerGroupModel> callback) {
        RemoteRequestCallback remoteRequestCallback = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {

                JsonParser parser = new JsonParser();
                // Unlike the other list loaders, this starts as an empty ArrayList. When reading
                // groupList throws, the callback gets a list of size 0 instead of null. On
                // success, the parsed list replaces it.
                List<CustomerGroupModel> list = new ArrayList<CustomerGroupModel>();
                try {
                    list = parser.parseList(response.getResultField("groupList"), CustomerGroupModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onLoadedList(list, response.getTotal());
            }

            // Empty, so the list callback hears nothing when the server reports failure.
            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderGroupList", requestParams,remoteRequestCallback);
    }

    /**
     * Submit style with a configured callback. Only success or failure reaches the caller, and the
     * response body is ignored.
     */
    @Override
    public void delModifyGroup(RequestParams requestParams, final BaseCallBack.SubmitCallback callback) {
        RemoteRequestCallback remoteRequestCallback = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onSuccess();


            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                callback.onFail();

            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.DelModifyGroup", requestParams,remoteRequestCallback);

    }

    /**
     * Submit style with a configured callback. Failure responses and transport errors both become
     * onFail.
     */
    @Override
    public void addCustomerToStaticGroup(RequestParams requestParams, final BaseCallBack.SubmitCallback callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                callback.onFail();
            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.AddCustomerToStaticGroup", requestParams,remoteRequestCallback);
    }

    /**
     * Delivers the result section as its own JSONObject instead of mapping it to a model, leaving
     * field access to the caller.
     */
    @Override
    public void getCustomerCharacterAnalysis(RequestParams requestParams, final BaseCallBack.LoadCallback<JSONObject> callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JSONObject jsonObject = null;
                try {
                    // Takes Result out of the raw JSON as text and parses that text into a new
                    // JSONObject. If Result is missing or is not object text, the exception is
                    // caught and onLoadedSuccess still runs with null, so success can carry a null
                    // object.
                    jsonObject = new JSONObject(response.getJson().getString("Result"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onLoadedSuccess(jsonObject);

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
        ApiClient.getInstance().postRequest("ShopSupport.GetCustomerCharacterAnalysis", requestParams,remoteRequestCallback);
    }

    /**
     * Parses the whole result, not a named field, into LabelModel items. Failure and error are
     * swallowed by the empty handlers.
     */
    @Override
    public void getCustomerTagInfo(RequestParams requestParams, final BaseCallBack.LoadListCallback<LabelModel> loadListCallback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser parser = new JsonParser();
                // This parse sits outside any try block, so no checked JSONException has to be
                // handled here. The list goes straight to the callback with the total.
                List<LabelModel> list = parser.parseList(response.getResult(), LabelModel.class);
                loadListCallback.onLoadedList(list, response.getTotal());
            }

            // Empty, so a failure response produces no callback.
            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        ApiClient.getInstance().postRequest("ShopSupport.GetCustomerTagInfo", requestParams,remoteRequestCallback);

    }

    /**
     * Parses the couponList result field into CashCouponModel items. If that field cannot be read,
     * the list stays null and is still reported with the total.
     */
    @Override
    public void getGuiderCouponList(RequestParams requestParams, final BaseCallBack.LoadListCallback<CashCouponModel> loadListCallback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {

                JsonParser parser = new JsonParser();
                List<CashCouponModel> list = null;
                try {
                    list = parser.parseList(response.getResultField("couponList"), CashCouponModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadListCallback.onLoadedList(list, response.getTotal());
            }

            // Empty, so the caller gets no callback on failure.
            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderCouponList", requestParams,remoteRequestCallback);
    }

    /**
     * Submit style: the response body is not read, and failure and transport error both end in
     * onFail.
     */
    @Override
    public void sendGuiderCoupon(RequestParams requestParams, final BaseCallBack.SubmitCallback callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse response) {

                callback.onFail();

            }

            @Override
            public void onError(VolleyError error) {
                callback.onFail();

            }
        };
        ApiClient.getInstance().postRequest("ShopSupport.SendGuiderCoupon", requestParams,remoteRequestCallback);

    }

    /**
     * Submit style: the caller only learns whether the remark was accepted, through onSuccess or
     * onFail.
     */
    @Override
    public void submitCustomerRemark(RequestParams requestParams, final BaseCallBack.SubmitCallback callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onFail();

            }

            @Override
            public void onError(VolleyError error) {
                callback.onFail();

            }
        };
        ApiClient.getInstance().postRequest("ShopSupport.SubmitCustomerRemark", requestParams,remoteRequestCallback);

    }

    /**
     * Submit style with a plain, unconfigured callback. Both failure paths report onFail.
     */
    @Override
    public void submitCommentBlackListByCustomerId(RequestParams requestParams, final BaseCallBack.SubmitCallback callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                callback.onFail();
            }
        };
        ApiClient.getInstance().postRequest("ShopSupport.SubmitCommentBlackListByCustomerId", requestParams,remoteRequestCallback);
    }

    /**
     * Maps the whole result to a CustomerSummary and hands it to the load callback. Failure paths
     * report onLoadedFail with null.
     */
    @Override
    public void getCustomerInfo(RequestParams requestParams, final BaseCallBack.LoadCallback<CustomerSummary> callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {

                JsonParser parser = new JsonParser();
                // parse returns a general value that is cast to CustomerSummary. There is no field
                // lookup and no exception handling around this step, unlike the field-based list
                // loaders.
                CustomerSummary customerSummary = (CustomerSummary) parser.parse(response.getResult(), CustomerSummary.class);
                callback.onLoadedSuccess(customerSummary);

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
        ApiClient.getInstance().postRequest("ShopSupport.GetCustomerInfo", requestParams,remoteRequestCallback);

    }

    /**
     * Same GuiderCustomerList wrapping as getGuiderCustomerList, but the callback is typed and
     * posted after configure(true, true).
     */
    @Override
    public void getCustomerListWithGroupId(RequestParams requestParams, final BaseCallBack.LoadCallback<GuiderCustomerList> loadCallback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                GuiderCustomerList result = new GuiderCustomerList(response);
                loadCallback.onLoadedSuccess(result);
            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onLoadedFail(null);
            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.GetCustomerListWithGroupId",requestParams,remoteRequestCallback);

    }

    /**
     * Submit style with a configured callback. The method name and the operation string share
     * their spelling.
     */
    @Override
    public void delGoupCustomer(RequestParams requestParams, final BaseCallBack.SubmitCallback callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onSuccess();

            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onFail();

            }

            @Override
            public void onError(VolleyError error) {
                callback.onFail();

            }
        }.configure(true,true);
        // The server matches this exact operation text, so renaming the Java method leaves the
        // request unchanged.
        ApiClient.getInstance().postRequest("ShopSupport.DelGoupCustomer",requestParams,remoteRequestCallback);

    }

    /**
     * Returns the groupId that the server assigns to the newly added static group, as a string.
     */
    @Override
    public void addStaticGroup(RequestParams requestParams, final BaseCallBack.LoadCallback<String> callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JSONObject jo = null;
                String s = null;
                try {
                    jo = new JSONObject(response.getJson().getString("Result"));
                    // Reads the id in two steps: first parse Result as an object, then read its
                    // groupId. For example, Result {"groupId":"12"} yields "12". If Result lacks
                    // groupId, jo is set but s stays null, and onLoadedSuccess runs with null. A
                    // success callback therefore does not guarantee an id.
                    s = jo.getString("groupId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onLoadedSuccess(s);


            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.AddStaticGroup",requestParams,remoteRequestCallback);

    }

    /**
     * Same GuiderCustomerList wrapping as the unfiltered group-id list. Only the operation name
     * differs, so any filtering is decided by the request parameters and the server.
     */
    @Override
    public void getFilterCustomerListWithGroupId(RequestParams requestParams, final BaseCallBack.LoadCallback<GuiderCustomerList> loadCallback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                GuiderCustomerList result = new GuiderCustomerList(response);
                loadCallback.onLoadedSuccess(result);

            }

            @Override
            public void onFailure(RemoteResponse response) {
                loadCallback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                loadCallback.onLoadedFail(null);
            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.GetFilterCustomerListWithGroupId",requestParams,remoteRequestCallback);

    }

    /**
     * Passes the raw RemoteResponse on success, so the caller must read whether the name exists.
     * This method does not interpret the answer.
     */
    @Override
    public void isExistGoupName(RequestParams requestParams, final BaseCallBack.LoadCallback<RemoteResponse> callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onLoadedSuccess(response);

            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.IsExistGoupName",requestParams,remoteRequestCallback);
    }

    /**
     * Hands back the response JSON on success. Both failure paths give onLoadedFail with null.
     */
    @Override
    public void getDownloadAppInfo(RequestParams requestParams, final BaseCallBack.LoadCallback<JSONObject> callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // This is the complete JSON envelope, not its Result section, so callers read
                // Result or any other top-level field themselves.
                JSONObject jsonObject = response.getJson();
                callback.onLoadedSuccess(jsonObject);

            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.GetDownloadAppInfo",requestParams,remoteRequestCallback);
    }

    /**
     * Passes the raw RemoteResponse on success, leaving all parsing of the tag data to the caller.
     */
    @Override
    public void getGuiderTagInfo(RequestParams requestParams, final BaseCallBack.LoadCallback<RemoteResponse> callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onLoadedSuccess(response);

            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderTagInfo",requestParams,remoteRequestCallback);
    }

    /**
     * Although it submits, it uses a LoadCallback carrying the raw response, so the caller can
     * read whatever the server returns for the new tag.
     */
    @Override
    public void submitGuiderTag(RequestParams requestParams, final BaseCallBack.LoadCallback<RemoteResponse> callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onLoadedSuccess(response);

            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.SubmitGuiderTag",requestParams,remoteRequestCallback);

    }

    /**
     * Submit style with a configured callback. Only the outcome reaches the caller.
     */
    @Override
    public void submitCustomerTag(RequestParams requestParams, final BaseCallBack.SubmitCallback callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onSuccess();


            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onFail();

            }

            @Override
            public void onError(VolleyError error) {
                callback.onFail();

            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.SubmitCustomerTag",requestParams,remoteRequestCallback);
    }

    /**
     * Submit style with a configured callback. Failure responses and transport errors both map to
     * onFail.
     */
    @Override
    public void deleteGuiderTag(RequestParams requestParams, final BaseCallBack.SubmitCallback callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onSuccess();

            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onFail();

            }

            @Override
            public void onError(VolleyError error) {
                callback.onFail();

            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.DeleteGuiderTag",requestParams,remoteRequestCallback);

    }

    /**
     * Parses the orderList result field into OrderModel items and reports them with the response
     * total. Failure and error are swallowed, so no callback follows.
     */
    @Override
    public void getGuiderCustomerOrderList(RequestParams requestParams, final BaseCallBack.LoadListCallback<OrderModel> loadListCallback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser parser = new JsonParser();
                List<OrderModel> list = null;
                try {
                    list = parser.parseList(response.getResultField("orderList"), OrderModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadListCallback.onLoadedList(list, response.getTotal());

            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderCustomerOrderList",requestParams,remoteRequestCallback);

    }

    /**
     * Parses the storeOrderList result field into CustomerStoreConsumeModel items. If that field
     * cannot be read, null is reported together with the total.
     */
    @Override
    public void getGuiderCustomerOutlineArchievementList(RequestParams requestParams, final BaseCallBack.LoadListCallback<CustomerStoreConsumeModel> loadListCallback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser parser = new JsonParser();
                List<CustomerStoreConsumeModel> list = null;
                try {
                    list = parser.parseList(response.getResultField("storeOrderList"), CustomerStoreConsumeModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadListCallback.onLoadedList(list, response.getTotal());


            }

            // Empty, so a failure response leaves the list callback uncalled.
            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderCustomerOutlineArchievementList",requestParams,remoteRequestCallback);

    }

    /**
     * Loads a single customer account. Failure paths report onLoadedFail with null.
     */
    @Override
    public void getGuiderCustomerInfo(RequestParams requestParams, final BaseCallBack.LoadCallback<CustomerAccount> callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                // Builds a CustomerInfoResponse from the raw JSON and passes on only its customer.
                // Whatever getCustomer returns, including null, reaches onLoadedSuccess.
                CustomerInfoResponse response2 = new CustomerInfoResponse(response.getJson());
                callback.onLoadedSuccess(response2.getCustomer());
            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onLoadedFail(null);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onLoadedFail(null);
            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.GetGuiderCustomerInfo",requestParams,remoteRequestCallback);

    }

    /**
     * Submit style with a configured callback. The response body is ignored.
     */
    @Override
    public void updateGuiderCustomerInfo(RequestParams requestParams, final BaseCallBack.SubmitCallback callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onSuccess();

            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onFail();

            }

            @Override
            public void onError(VolleyError error) {
                callback.onFail();

            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.UpdateGuiderCustomerInfo",requestParams,remoteRequestCallback);
    }

    /**
     * Parses the remarkList result field into RemarkMoreModel items and reports them with the
     * total. Failure and error produce no callback.
     */
    @Override
    public void getCustomerRemakList(RequestParams requestParams, final BaseCallBack.LoadListCallback<RemarkMoreModel> loadListCallback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser parser = new JsonParser();
                List<RemarkMoreModel> list = null;
                try {
                    list = parser.parseList(response.getResultField("remarkList"), RemarkMoreModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadListCallback.onLoadedList(list, response.getTotal());
            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        }.configure(true,true);
        // The operation string is spelled "Remark" while the method name is not. The server sees
        // only this string.
        ApiClient.getInstance().postRequest("ShopSupport.GetCustomerRemarkList",requestParams,remoteRequestCallback);
    }

    /**
     * Submit style with a configured callback. The operation string below, not the method name,
     * decides which server action runs.
     */
    @Override
    public void deleteCustomerRemak(RequestParams requestParams, final BaseCallBack.SubmitCallback callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onSuccess();

            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onFail();

            }

            @Override
            public void onError(VolleyError error) {
                callback.onFail();

            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.DeleteCustomerRemark",requestParams,remoteRequestCallback);

    }

    /**
     * Parses the blackList result field into BlackListCustomerModel items. A read failure yields
     * null plus the total, and failure or transport error yields no callback.
     */
    @Override
    public void getCommentBlackList(RequestParams requestParams, final BaseCallBack.LoadListCallback<BlackListCustomerModel> loadListCallback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                JsonParser parser = new JsonParser();
                List<BlackListCustomerModel> list = null;
                try {
                    list = parser.parseList(response.getResultField("blackList"), BlackListCustomerModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadListCallback.onLoadedList(list, response.getTotal());

            }

            @Override
            public void onFailure(RemoteResponse response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.GetCommentBlackList",requestParams,remoteRequestCallback);

    }

    /**
     * Submit style with a configured callback. Failure responses and transport errors both end in
     * onFail.
     */
    @Override
    public void submitApplyUpdate(RequestParams requestParams, final BaseCallBack.SubmitCallback callback) {
        RemoteRequestCallback remoteRequestCallback  = new RemoteRequestCallback(context) {
            @Override
            public void onSuccess(RemoteResponse response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(RemoteResponse response) {
                callback.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                callback.onFail();
            }
        }.configure(true,true);
        ApiClient.getInstance().postRequest("ShopSupport.SubmitApplyUpdate",requestParams,remoteRequestCallback);


    }
}
