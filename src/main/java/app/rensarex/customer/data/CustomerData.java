/*
 * Declares the data-layer calls for the same customer features as
 * CustomerContract.FeaturePresenter, with matching names and result types. A caller fills a
 * RequestParams with the inputs and passes a callback. The callback then receives nothing on a
 * submit, one value on a LoadCallback, or a list on a LoadListCallback. This lets a presenter hand
 * each of its calls through to an implementation of this interface unchanged.
 */
package app.rensarex.customer.data;

import app.rensarex.customer.model.CustomerGroupModel;
import app.rensarex.customer.model.CustomerStoreConsumeModel;
import app.rensarex.customer.model.CustomerSummary;
import app.rensarex.customer.model.CustomerAccount;

import com.sydalor.GuiderCustomerList;
import com.base.mvp.BaseCallBack;
import com.models.BlackListCustomerModel;
import com.models.CashCouponModel;
import com.models.LabelModel;
import com.models.MySysmessageInfoModel;
import com.models.OrderModel;
import com.models.RemarkMoreModel;
import com.remote.RequestParams;
import com.remote.RemoteResponse;

import org.json.JSONObject;

/**
 * Extending BaseCallBack lets the member types SubmitCallback, LoadCallback and LoadListCallback
 * be written here without qualification.
 */
public interface CustomerData extends BaseCallBack {
    void delGuiderTips(RequestParams requestParams, SubmitCallback submitCallback);

    void getGuiderTips(RequestParams requestParams, LoadListCallback<MySysmessageInfoModel> callback);

    void delModifyGroup(RequestParams requestParams, SubmitCallback submitCallback);

    void deleteGuiderTag(RequestParams requestParams, SubmitCallback submitCallback);

    /**
     * The result is the undecoded RemoteResponse, so parsing the tag data is left to the receiver.
     */
    void getGuiderTagInfo(RequestParams requestParams, LoadCallback<RemoteResponse> callback);

    void deleteCustomerRemak(RequestParams requestParams, SubmitCallback submitCallback);

    void getCustomerRemakList(RequestParams requestParams, LoadListCallback<RemarkMoreModel> callback);

    void submitCustomerRemark(RequestParams requestParams, SubmitCallback submitCallback);

    /**
     * Returns a plain JSONObject rather than a model class, so its contents are known only from
     * the response.
     */
    void getCustomerCharacterAnalysis(RequestParams requestParams, LoadCallback<JSONObject> callback);

    void getCommentBlackList(RequestParams requestParams, LoadListCallback<BlackListCustomerModel> callback);

    void submitCommentBlackListByCustomerId(RequestParams requestParams, SubmitCallback submitCallback);

    void getCustomerTagInfo(RequestParams requestParams, LoadListCallback<LabelModel> callback);

    void submitCustomerTag(RequestParams requestParams, SubmitCallback submitCallback);

    void getDownloadAppInfo(RequestParams requestParams, LoadCallback<JSONObject> callback);

    void delGoupCustomer(RequestParams requestParams, SubmitCallback submitCallback);

    void addCustomerToStaticGroup(RequestParams requestParams, SubmitCallback submitCallback);

    void getFilterCustomerListWithGroupId(RequestParams requestParams, LoadCallback<GuiderCustomerList> callback);

    /**
     * Reports whether the group name exists only through the raw RemoteResponse, which the caller
     * must inspect.
     */
    void isExistGoupName(RequestParams requestParams, LoadCallback<RemoteResponse> callback);

    void submitApplyUpdate(RequestParams requestParams, SubmitCallback submitCallback);

    void updateGuiderCustomerInfo(RequestParams requestParams, SubmitCallback submitCallback);

    /**
     * The new group's result comes back as a single String through LoadCallback.
     */
    void addStaticGroup(RequestParams requestParams, LoadCallback<String> callback);

    void getCustomerListWithGroupId(RequestParams requestParams, LoadCallback<GuiderCustomerList> callback);

    /**
     * Although it submits data, this call delivers the server's RemoteResponse instead of using
     * SubmitCallback.
     */
    void submitGuiderTag(RequestParams requestParams, LoadCallback<RemoteResponse> callback);

    void getGuiderCustomerList(RequestParams requestParams, LoadCallback<GuiderCustomerList> callback);

    void getGuiderCouponList(RequestParams requestParams, LoadListCallback<CashCouponModel> callback);

    void sendGuiderCoupon(RequestParams requestParams, SubmitCallback submitCallback);

    void getCustomerInfo(RequestParams requestParams, LoadCallback<CustomerSummary> callback);

    void getGuiderGroupList(RequestParams requestParams, LoadListCallback<CustomerGroupModel> callback);

    void getGuiderCustomerInfo(RequestParams requestParams, LoadCallback<CustomerAccount> callback);

    void getGuiderCustomerOutlineArchievementList(RequestParams requestParams, LoadListCallback<CustomerStoreConsumeModel> callback);

    void getGuiderCustomerOrderList(RequestParams requestParams, LoadListCallback<OrderModel> callback);
}
